//===========================================================================
//---------------------------------------------------------------------------


class InstructionLine {
  /**
   * Holds an instruction text, its line number and a replacement text, with no behaviour of its
   * own.
   */
  String instr;
  int lineNumber;
  String newInstr;
};



//===========================================================================
