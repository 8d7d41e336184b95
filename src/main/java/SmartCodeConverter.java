/*
 * Adds text-rewriting passes on top of CodeConverter, working on the generated Java lines held in
 * jInstr. prt2lang picks a path from ClassConverter.conversionType. For JASM it prints the locals
 * and the assembler. For JAVA it builds jInstr, runs analyseFlow, optionally marks locals, prints
 * the locals, applies the enabled rewrites and then calls prt2java. Each pass needs smartMode plus
 * its own static ClassConverter flag. The rewrites match fixed text patterns and cut them with
 * offsets equal to the pattern lengths, so a pattern and its offset must change together.
 */
import java.util.Vector;

//===========================================================================

public class SmartCodeConverter extends CodeConverter
  {

   /**
    * Arguments are handed unchanged to CodeConverter; this class adds only the output passes.
    */
   public SmartCodeConverter (CodeAttribute code,
	 String        className,
	 String        superClassName,
	 boolean       isStaticInit,
	 boolean       isStatic,
	 boolean       isMain,
	 ConstantPoolEntry [] cpo)
   {
      super (code, className, superClassName, isStaticInit, isStatic, isMain, cpo);
   }


   /**
    * fst_arg is the first local slot that the marking passes examine, and isConstructor goes to
    * makeJInstr; any conversionType other than JASM or JAVA produces nothing.
    */
   void prt2lang (Vector cl, int fst_arg, boolean isConstructor, ConstantPoolEntry cpo[])
   {
      switch (ClassConverter.conversionType)
      {
      case ClassConverter.JASM:
	 {
	    prtLocalVariables (cl, fst_arg);
	    prt2jasm (cl);
	 }
	 break;

      case ClassConverter.JAVA:
	 {
	    makeJInstr (isConstructor);
	    analyseFlow ();
	    if (ClassConverter.smartMode)
	    {
	       // Marking scans jInstr before any of the rewrites below alter its text.
	       if (ClassConverter.localVariables)
		  markReferencedLocals (fst_arg);
	       if (ClassConverter.declaredExceptions)
		  markDeclaredExceptions (fst_arg);
	    }
	    
	    prtLocalVariables (cl, fst_arg);

	    if (ClassConverter.smartMode)
	    {
	       if (ClassConverter.removeReturns)
		  removeRedundantReturns ();
	       if (ClassConverter.stringConcatOperator)
	       {
		  // removeValueOfCalls comes after rewriteStringBuffers, so it also sees the
		  // java.lang.String.valueOf( calls that pass inserts.
		  foldConcatCalls ();
		  rewriteStringBuffers ();
		  removeValueOfCalls();
	       }
	       // stripQualifiers also edits the static ClassConverter.methName list.
	       if (ClassConverter.javaLang)
		  stripQualifiers();
	    }
	    
	    prt2java (cl);
	 }
	 break;

      default:
	 break;
      }
   }

//---------------------------------------------------------------------------
//  Removes redundant 'return;' statements which are the last statement of
//  the method, or immediately followed by either
//  `} /*endtry*/' or `} /*endcatch*/'.
//
//---------------------------------------------------------------------------
   private void removeRedundantReturns ()
   {
      int i;

      // Scanning from the end keeps the indices still to be visited valid after a removal; a line
      // matches only if it is exactly "return;".
      for (i= jInstr.size()-1; i>=0; --i)
	 if (((String)jInstr.elementAt (i)).equals ("return;"))
	 {
	    // Once a trailing "return;" is removed, an earlier "return;" that becomes the last line
	    // goes on the next step, so a whole run of them at the end is removed.
	    if (i == jInstr.size () - 1)
	       jInstr.removeElementAt (i);
	    else if (  ((String)jInstr.elementAt (i+1)).equals ("} /*endtry*/")
		    || ((String)jInstr.elementAt (i+1)).equals ("} /*endcatch*/"))
	       jInstr.removeElementAt (i);
	 }
   }
//---------------------------------------------------------------------------
//  Strips out qualifiers from class names and method names within the
//	Java source code and the list of method names referenced from this code.
//
//---------------------------------------------------------------------------
   private void stripQualifiers ()
   {
      int i;
      int j;
      String name;
      
      // With className "p.A", every "p.A." in the code lines and in methName is passed to
      // replaceString with an empty replacement, so "p.A.f()" would become "f()".
      if (!ClassConverter.qualifyClass)
      {
	 for (i=jInstr.size()-1; i>=0; --i)
	 {  
	    name = (String)jInstr.elementAt(i);
	    name = ClassConverter.replaceString( name, className+".", "");
	    jInstr.setElementAt (name, i);
	 }
	 // ClassConverter.methName is rewritten the same way, so method names stay consistent with the code
	 // lines.
	 for (i=ClassConverter.methName.size()-1; i>=0; --i)
	 {  
	    name = (String)ClassConverter.methName.elementAt(i);
	    name = ClassConverter.replaceString( name, className+".", "");
	    ClassConverter.methName.setElementAt (name, i);
	 }
      }
      
      if (!ClassConverter.qualifySuperClass)
      {
	 for (i=jInstr.size()-1; i>=0; --i)
	 {  
	    name = (String)jInstr.elementAt(i);
	    name = ClassConverter.replaceString( name, superClassName+".", "");
	    jInstr.setElementAt (name, i);
	 }
	 for (i=ClassConverter.methName.size()-1; i>=0; --i)
	 {  
	    name = (String)ClassConverter.methName.elementAt(i);
	    name = ClassConverter.replaceString( name, superClassName+".", "");
	    ClassConverter.methName.setElementAt (name, i);
	 }
      }
      
      // This runs after the prefix removals, so it sees only the occurrences they left; "pkg.Foo"
      // is shortened to "Foo", and a className with no dot is left as is.
      if (!ClassConverter.qualifySelf)
      {
	 j = className.lastIndexOf ('.');
	 if (j >= 0)
	 {
	    String className1 = className.substring(j+1);
	    for (i=jInstr.size()-1; i>=0; --i)
	    {  
	       name = (String)jInstr.elementAt(i);
	       name = ClassConverter.replaceString( name, className, className1);
	       jInstr.setElementAt (name, i);
	    }
	    for (i=ClassConverter.methName.size()-1; i>=0; --i)
	    {  
	       name = (String)ClassConverter.methName.elementAt(i);
	       name = ClassConverter.replaceString( name, className, className1);
	       ClassConverter.methName.setElementAt (name, i);
	    }
	 }
      }
   }
   
//---------------------------------------------------------------------------
//  Folds String.concat() calls that are not inside a string literal into
//	java `+' string concatenation operators.
//
//	e.g.
//
//	"abc"./*instance*/java.lang.String.concat( x )
//
//	will be folded into
//
//	"abc" + x
//
//---------------------------------------------------------------------------
   private void foldConcatCalls ()
   {
      int i, j, k;
      int count, next;
      String str;
      char chars[];
      boolean inString;
      boolean escape;
	  String MARKER = "./*instance*/java.lang.String.concat(";
	  
      for (i=jInstr.size()-1; i>=0; --i)
      {
	  	  str = (String)jInstr.elementAt(i);
	  	  next = str.indexOf (MARKER);
		  while (next >= 0)
		  {
	  	  	  chars = str.toCharArray();

			   // Works out whether MARKER lies inside a string literal by toggling at each quote
			   // before it; inside a literal, a quote preceded by an odd number of backslashes is
			   // escaped and does not toggle.
			   if (chars[0] == '"')
		  		   inString = true;
		  	   else
		  		   inString = false;
		  	   for (j=1; j<next; ++j)
		  		   if (chars[j] == '"')
		  		   {
		  			   escape = false;
		  			   if (inString)
		  			   {
			  			   k = j-1;
			  			   while (k>=0)
			  			   {
			  				   if (chars[k] != '\\') break;
			  				   escape = !escape;
			  				   k--;
			  			   }
		  			   }
		  			   if (!escape) inString = !inString;
		  		   }
  
	  			   if (!inString)
		  		   {
		  		   	   //
		  		   	   // Fold call into a `+' expression
		  		   	   //
		            String str1= str.substring( 0, next);
		            String str2= str.substring( next+MARKER.length());
		  		   	str = str1+" +"+str2;
	  	  	  	   	chars = str.toCharArray();
		  		   	count = 0;
		  		   	// The scan resumes at the fold point with inString carried over and counts
		  		   	// parentheses outside literals; the first ')' with no open partner ends the
		  		   	// concat call.
		  		   	for (; next<chars.length; next++)
		  		   	{
		  			   if (chars[next] == '"')
		  			   {
		  				   escape = false;
		  				   if (inString)
		  				   {
			  				   k = next-1;
			  				   while (k>=0)
			  				   {
			  					   if (chars[k] != '\\') break;
			  					   escape = !escape;
			  					   k--;
			  				   }
		  				   }
		  				   if (!escape) inString = !inString;
		  			   }
  
	  				   if (   (chars[next] == '(')
		  				   && (!inString))
		  			   		++count;
	  				   if (   (chars[next] == ')')
		  				   && (!inString))
		  			   		if (count == 0)
		  			   		{
			  				   //
			  				   // Drop the closing parenthesis of the call
			  				   // together with the character before it
			  				   //
			  				   str1= str.substring( 0, next-1);
			  				   str2= str.substring( next+1);
			  				   str = str1 + (str2);
			  				   break;
	  						}
	  						else --count;
		  		   		} /* for (next<len chars) */
		  		   		// The search restarts at the beginning because the line's length changed;
		  		   		// markers inside literals are met again and skipped again.
		  		   		next = str.indexOf (MARKER);
		  			}
	  		   		else	/* inString */
	  		   		{
	  		   			next = str.indexOf (MARKER, next+MARKER.length());
	  		   		}
		  		} /* while (next >= 0) */
		  		jInstr.setElementAt (str, i);
      	   } /* for (i=jInstr.size()-1..) */
   }

// Marks each local variable from fst_arg on as referenced if its name
// appears anywhere in the generated code.
//
// Only variables with a type other than null are checked.

   private void markReferencedLocals (int fst_arg)
   {
      int i, j;
      
      // A slot is marked referenced once findString matches its name in any line; slots below
      // fst_arg or with a null type keep the flag they had.
      for (i=fst_arg; i<max_locals; ++i)
	 if (LVTypes[i] != null)
	 {
	    LVReferenced[i] = false;
	    for (j=jInstr.size()-1; j>=0; --j)
	    {
	       if (  ClassConverter.findString 
		     ( (String)jInstr.elementAt (j),
		       LVNames[i] ))
		  LVReferenced[i] = true;
	    }
	 }
   }

// Marks each exception-typed local variable as declared if a declaration
// of the form `<type> <name>' appears in the generated code.

   private void markDeclaredExceptions (int fst_arg)
   {
      int i, j;
      String tmp;
      String type;
      String pattern;
      
      for (i=fst_arg; i<max_locals; ++i)
	 if (LVTypes[i] != null)
	 {
	    type = LVTypes[i];
	    // Only descriptors starting with L that contain "Exception" are checked; such a descriptor
	    // must contain ';', otherwise charAt throws StringIndexOutOfBoundsException.
	    if (type.startsWith ("L") && type.indexOf("Exception") >= 0)
	    {
	       tmp = "";
	       // Copies the class name between the L and the ';' and turns each '/' into
	       // ClassConverter.slashReplacement; if that is ".", "Lp/MyException;" with local e gives
	       // the pattern "p.MyException e".
	       j = 1;
	       while (type.charAt(j) != ';')
	       {
		  if (type.charAt(j) == '/')
		     tmp += ClassConverter.slashReplacement;
		  else
		     tmp += type.charAt(j);
		  j++;
	       }
	       pattern = tmp + " " + LVNames[i];
	       
	       LVDeclared[i] = false;
	       for (j=jInstr.size()-1; j>=0; --j)
	       {
		  if (  ClassConverter.findString 
			( (String)jInstr.elementAt (j),
			  pattern ))
		     LVDeclared[i] = true;
	       }
	    }
	 }
   }
   
   
//---------------------------------------------------------------------------
//  Rewrites all StringBuffer objects that are constructed, appended to, and
//  then deferenced within the same expression.
//
//  The `valueOf' operator is applied to all appended objects unless they
//  are string constants.
//
//---------------------------------------------------------------------------
   private void rewriteStringBuffers ()
   {
      int i;
      String str;
      
      for (i=jInstr.size()-1; i>=0; --i)
      {
	 str = (String)jInstr.elementAt(i);
	 // Each call rewrites one StringBuffer chain and the next call starts again at offset 0 on the
	 // result, until null comes back; a line with nothing to rewrite is left untouched.
	 do
	 {
	    str = rewriteStringBuffer (str, 0);
	    if (str != null)
	       jInstr.setElementAt (str, i);
	 } while (str != null);
      }
   }

//---------------------------------------------------------------------------
//  Rewrites one StringBuffer expression found at or after `offset'.
//  Returns the rewritten string, or null if nothing is left to rewrite.
//
//---------------------------------------------------------------------------
   private String rewriteStringBuffer (String str, int offset)
   {
      int lgth;
      int marker1;
      int marker2;
      int marker3;
      int start;
      int index1;
      int count;
      int count1;
      String str1;
      int appendCount;
      Vector appendStart = new Vector();
      Vector appendEnd   = new Vector();
      Vector appendSimpl = new Vector();

      lgth= str.length();
      // marker2 is the ')' that begins the toString call ending a chain; a result at or below zero
      // ends the recursion with null.
      marker2 = ClassConverter.findStringIndex
	 (str, ")./*instance*/java.lang.StringBuffer.toString(  )", offset);
      if (marker2 <= 0)
	 return null;
	  
      marker1 = ClassConverter.findStringIndex
	 (str, "(new java.lang.StringBuffer( ", 0);
      // Picks the first StringBuffer constructor before marker2 whose '(' and ')' counts through
      // marker2 balance, that is, the one whose chain this toString call closes.
      while (   (marker1 >= 0)
	     && (marker1 < marker2))
      {
	  count = 0;
	  index1 = marker1 - 1;
	  while ((index1 = ClassConverter.findStringIndex (str, "(", index1+1)) > 0)
	  	 if (index1 < marker2)	count++;
	  	 else break;
	  index1 = marker1 - 1;
	  while ((index1 = ClassConverter.findStringIndex (str, ")", index1+1)) > 0)
	  	 if (index1 < (marker2+1))	count--;
	  	 else break;
	  if (count == 0)	break;
	  marker1 = ClassConverter.findStringIndex 
	  	 (str, "(new java.lang.StringBuffer( ", marker1+1);
      }
      // If no constructor balances, retry with the next toString call after marker2.
      if(   (marker1 < 0)
	  || (marker1 >= marker2))	return rewriteStringBuffer (str, marker2+1);

	  start = marker1;

      // findMatchingParen gives the ')' of the constructor's argument list; two more characters
      // skip the enclosing ')' and reach the first chained call.
      count = findMatchingParen( str, marker1+1);
      marker3 = count + 2;

      // Get a vector of append operations to the StringBuffer in question

      appendCount = 0;
      // Collects only appends chained directly one after another. For each it records the start
      // and the closing ')'. appendSimpl gets "" if the argument has a top-level string literal,
      // or null if it must be wrapped in valueOf.
      while (str.startsWith ("./*instance*/java.lang.StringBuffer.append( ",
			     marker3))
      {
	 count1 = findMatchingParen (str, marker3);
	 
	 if (!hasTopLevelQuote (str, marker3, count1))
	    appendSimpl.addElement(null);
	 else
	    appendSimpl.addElement("");

	 appendStart.addElement (new Integer(marker3));
	 appendEnd  .addElement (new Integer(count1));
	 ++appendCount;
	 marker3 = count1 + 1;
      }

      if (appendCount<=0)	return rewriteStringBuffer (str, marker2+1);

      // It all checks out so rebuild the expression 
      
      if (str.startsWith ("./*instance*/java.lang.StringBuffer.toString( ",
			  marker3))
      {

	 str1= str.substring(0,start);
	 // The constructor argument stands alone as the first operand when it has a top-level literal
	 // or already starts with valueOf; 29 is the length of "(new java.lang.StringBuffer( ".
	 if (hasTopLevelQuote (str, start+1, count))
	 {
	    str1+= str.substring(start+29, count)+"+";
	 } 
	 else if (str.startsWith 
		  ("(new java.lang.StringBuffer( java.lang.String.valueOf( ",
		   start))
	 {
	    str1+= str.substring(start+29, count)+"+";
	 }
	 else 
	 {
	    str1+= str.substring(start, count+1)
	       +")./*instance*/java.lang.StringBuffer.toString(  ) +";
	 }
	 
	 for (count=0; count<appendCount; count++)
	 {
	    if (appendSimpl.elementAt(count) == null)
	       str1+= " java.lang.String.valueOf(";
	    str1+=str.substring(((Integer)appendStart.elementAt(count)).intValue()+43,
				((Integer)appendEnd  .elementAt(count)).intValue())
	       +(appendSimpl.elementAt(count) == null ? ") +" : "+");
	 }
	 // The last joint, ") +" or "+", loses two characters, and the text after the 49-character
	 // toString pattern at marker2 is reattached, so the StringBuffer calls leave the line.
	 str1 = str1.substring (0, str1.length()-2)+str.substring(marker2+49);
	 return str1;
      }
      else
      {
	  	 return rewriteStringBuffer (str, marker2+1);
      }
   } 

   /**
    * Counts '(' up and ')' down from start until the depth returns to zero, then returns the index
    * of that ')'; e.g. in "f( a(b) )" from 0 it returns 8. A '(' at index 0 is not counted.
    */
   private int findMatchingParen (String str, int start)
   {
      int depth = 0;
      int op1, op2, cl;
      
      op1 = start;
      do 
      {
	 op2 = ClassConverter.findStringIndex (str, "(", op1);
	 cl  = ClassConverter.findStringIndex (str, ")", op1);
	 if (   (op2 > 0)
	     && (op2 < cl))	{	++depth;	op1=op2+1;	}
	 else				{	--depth;	op1=cl+1;}	
      } while (depth != 0);

      return op1 - 1;
   }

   /**
    * Looks in str between start and end for a '"' that is followed, within that span, by as many
    * '(' as ')'; e.g. ` "a" ` gives true, but ` f( "a" ) ` gives false, since one ')' follows the
    * quote.
    */
   private boolean hasTopLevelQuote (String str, int start, int end)
   {
      int marker;
      int depth;
      String str1;
      int index1, index2;
      
      str1 = str.substring(start, end);
      marker = ClassConverter.findStringIndex (str1, "\"", 0);
      while ((marker >= 0) && (marker < end))
      {
	 depth = 0;
	 
		index1 = marker+1;
		index2 = 0;
	 	while ((index2 = ClassConverter.findStringIndex (str1, "(", index1)) > 0)
	 		if (index2 < end){	++depth;	index1=index2+1;}
	 		else break;
	 	index1 = marker+1;
	 	while ((index2 = ClassConverter.findStringIndex (str1, ")", index1)) > 0)
	 		if (index2 < end){	--depth;	index1=index2+1;}
	 		else break;
	 	if (depth == 0)		return true;

	 marker = ClassConverter.findStringIndex (str1, "\"", marker+1);
      }

      return false;
   }


//---------------------------------------------------------------------------
//  Removes java.lang.String.valueOf() calls around expressions that
//  contain a string literal.
//
//---------------------------------------------------------------------------
   private void removeValueOfCalls ()
   {
      int i;
      int start, end;
      boolean modified, changed;
      String str, str1;
      
      for (i=jInstr.size()-1; i>=0; --i)
      {
	  	  str = (String)jInstr.elementAt(i);
	  	  modified = false;
	  	  // The pass repeats until nothing more is unwrapped, and the line is stored back only if
	  	  // it changed.
	  	  do
	  	  {
	  	      changed = false;
	  	      // Unwraps each call whose argument has a top-level literal. Offset 26 is the length
	  	      // of "java.lang.String.valueOf( ", and the character before the closing ')' is
	  	      // dropped with it, so "java.lang.String.valueOf( "a" + x )" becomes ""a" + x".
	  	      for (start = ClassConverter.findStringIndex (str, "java.lang.String.valueOf( ", 0);
	  	           start >= 0;
	  	           start = ClassConverter.findStringIndex (str, "java.lang.String.valueOf( ", start+1))
	  	      {
	  	  	  end = findMatchingParen (str, start);
	  	  	  if (hasTopLevelQuote (str, start, end))
	  	  	  {
	  	  	  		str1 = 
	  	  	  	 	str.substring(0, start)
		  	    	+ str.substring(start+26, end-1)
		  	    	+ str.substring(end+1);
		  	    	str = str1;
	  	  	  		modified = true;
	  	  	  		changed = true;
	  	  	  }
	  	      }
	  	  } while (changed);

		  if (modified)
		  		jInstr.setElementAt (str, i);
      	   } /* for (i=jInstr.size()-1..) */
   }

//===========================================================================

  } // class SmartCodeConverter
