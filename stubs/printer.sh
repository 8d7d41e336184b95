#!/usr/bin/env bash
# Stand-in for a printer, which the machines here lack: installs Debian's CUPS with the cups-pdf
# queue "PDF", starts cupsd and makes that queue the default, so a print job writes a PDF file
# (cups-pdf writes it to the printing user's ~/PDF, or /var/spool/cups-pdf/ANONYMOUS). Java hands
# its print jobs to lpr, which cups-bsd brings.
set -eu
export DEBIAN_FRONTEND=noninteractive
apt-get install -y --no-install-recommends cups cups-bsd printer-driver-cups-pdf
pgrep -x cupsd > /dev/null || cupsd
for i in $(seq 1 50); do lpstat -r 2>/dev/null | grep -q "is running" && break; sleep 0.2; done
lpadmin -p PDF -E -v cups-pdf:/ -P /usr/share/ppd/cups-pdf/CUPS-PDF_opt.ppd
lpadmin -d PDF
