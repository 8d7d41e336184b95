//  This class is used to hold disassembled info

class DisasmLine {

	int	pcix;		// position within the code
	int cidx;		// constant pool index
	int size;		// size of opcode & operands in code array
	String label;	// if line has a label (ex: "LI1:")
	String opcode;	// opcode name
	String operand;	// printable operand
	String comment;	// optional comment

	}
