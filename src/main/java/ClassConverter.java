import java.io.IOException;
import java.util.Vector;

/**
* This is the conversion class for the Java Class File Converter.
*/
public class ClassConverter 
{
    /*
    Some constants for with and what class should be dumped
    */
    /*java dump types*/
    public static final int DUMP = -1;
    /**
     * Values for conversionType, which must be one of these three; any other value parses the
     * class but leaves out empty. JASM and JAVA both print through prt2j, and only JAVA then
     * shortens names and adds imports.
     */
    public static final int JASM = 0;
    public static final int JAVA = 1;
    
    /*output options*/
    public static int    conversionType        = JAVA;           
    /**
     * Zero or a negative value indents with one tab character; a positive value indents with that
     * many spaces, so 2 gives two spaces.
     */
    public static int    tabSize               = 2;              
    public static boolean diagnosticMode       = false;           
    public static boolean smartMode            = true;           
    public static boolean javaLang             = true;  
    public static boolean qualifyClass         = false;          
    public static boolean qualifySuperClass    = false;          
    public static boolean qualifySelf          = false;          
    public static boolean removeReturns        = true;          
    public static boolean stringConcatOperator = true;           
    public static boolean localVariables       = true;            
    public static boolean declaredExceptions   = true;
    public static boolean safeStaticInitializer= true;
    public static boolean convertUnprintableNames = true;
    
    /**
     * Holds the platform line separator, whatever the name suggests.
     */
    public static String  CRLF  = System.getProperty("line.separator");
    public static String  FS    = System.getProperty("file.separator");
    
    /**
     * Starts as '/', and JASM and JAVA runs set it to '.'. Nothing here sets it back, so later
     * conversions in the same process keep '.'.
     */
    static char slashReplacement = '/';
    static ClassFileParser theClass;
    static String tabChar;
    /**
     * out, methName and packName are replaced on every prt2lang call, so they only hold the latest
     * conversion.
     */
    public static Vector out;
    public static Vector methName;
    public static Vector packName;   /*keeps track of packages - used for import statements*/
    
    /**
     * write the translation for the class
     * 
     * @param path the folder or the .jar/.zip archive that holds the class file
     * @param entryName the class file's name in that folder or archive
     */
    public static void prt2lang(String path, String entryName) 
        throws ConversionException, IOException    
    {
        // tabChar is rebuilt from tabSize on each call, so a changed tabSize applies from the next
        // conversion.
        initTabs();
        out         = new Vector();
        packName    = new Vector();
        methName    = new Vector();
        methName.addElement("# start of file #");
   
        theClass = new ClassFileParser(path, entryName);
        theClass.parse();
        switch (conversionType) 
        {
            case DUMP:
                theClass.dump(out);
                break;
            case JASM:
                slashReplacement = '.';
                theClass.prt2j(out);
                // Blanks the first output line. prt2j must have added at least one element or this
                // throws; importPackages works on the elements after it.
                out.setElementAt("", 0);
                break;
            case JAVA:
                slashReplacement = '.';
                theClass.prt2j(out);
                out.setElementAt("", 0);
                // Imports and java.lang stripping happen only in JAVA mode, and only with both
                // smartMode and javaLang set.
                if(ClassConverter.smartMode && ClassConverter.javaLang) 
                    stripJavaLang();
                    break;
            default:
                break;
        }    
    }

    /**
     * importPackages must run first. It finds names by their full text, so an entry such as
     * "java.lang.String" would no longer match once "java.lang." had been removed.
     */
    private static void stripJavaLang() 
    {    
        importPackages();
    
        for(int index = out.size() - 1; index >= 0; index--) 
        {
            // Occurrences inside double-quoted text are kept, so string literals in the output are
            // unchanged.
            String element = replaceString((String)out.elementAt(index), 
                                             "java.lang.", "");

            out.setElementAt(element, index);
        }
      
        for(int index = methName.size() - 1; index >= 0; index--) 
        {
            String element = replaceString((String)methName.elementAt(index), 
                                             "java.lang.", "");
            methName.setElementAt(element, index);
        }
    }

    private static void initTabs() 
    {
        if (tabSize <= 0) 
        {
            tabChar = "\t";
        } 
        else 
        {
            tabChar = "";
            for (int t = 0; t < tabSize; t++) 
            {
                tabChar += " ";
            }
        }
    }

     /**
     * This routine replaces a string in a variable with another string - therefore
     * replaceString("brxn aaxg hayy","x","t") creates "brtn aatg hayy".
     * Occurrences inside double-quoted text are left unchanged.
     * 
     * @param  original The string that needs the replaced text
     * @param  replace   The text which will be replaced
     * @param  with  What will replace variable "replace"
     * @return Returns the new String
     */
    static String replaceString (String original, String replace, String with) 
    {
        // Quote state is recounted from the start of the string for every match, so the work grows
        // with the number of matches times the line length.
        String newString;
        int    index;
  
        // With no match the same object is returned.
        index = original.indexOf(replace);

        if (index < 0) 
        { 
          // no match, so return original string
            return original;
        }
        newString = new String(original);

        // A match is replaced only when an even number of unescaped quotes precede it, that is,
        // when it lies outside a string literal.
        do 
        {
            String temp;
            String head = newString.substring(0, index);
            temp= newString.substring(index);
            int quoteCount = 0;
            char[] head_array = head.toCharArray();
            for( int i=0, length=head_array.length; 
                i<length; 
                i++ 
              ) 
            {
                if( head_array[i]=='"' ) 
                {
                  // a quote character; inside a string it may be escaped
                    boolean thisBackSlash = false;
                    // Backslashes are only counted inside a literal, so a quote that opens a
                    // literal always counts.
                    if( quoteCount != 0 ) 
                    {
                        // an odd number of preceding backslashes escapes the quote
                        for( int j=i-1; j>=0 && head_array[j]=='\\'; j-- ) 
                        {
                            // Flips once per consecutive backslash: one backslash before a quote
                            // escapes it, two do not.
                            thisBackSlash = (!thisBackSlash)?true:false;
                        }
                    }
                    if( !thisBackSlash ) 
                    {
                        // quoteCount only ever holds 0 or 1; 1 means the scan is inside a literal.
                        quoteCount = quoteCount==0?1:0;
                    }
                }
            }

            if( quoteCount == 0 ) 
            {
                newString = new StringBuffer(head)
                                    .append(with)
                                    .append(temp.substring(replace.length()))
                                    .toString();
            }
            // The search resumes one character after the last match or replacement, in the updated
            // string.
            index =     newString.indexOf(replace, index+1);
        } while( index >= 0);
    
        return newString;
    }
 
    /**
     * Searches for a string in a variable and returns if it is found
     * outside double-quoted text
     * 
     * @param  orig The string that needs the search text
     * @param  search   The text which will be searched for
     * @return Returns if the string was found or not
     */
    static boolean findString (String orig, String search) 
    {
        String temp;
        int    index;
    
        // Same quote rule as replaceString; returns true at the first match outside a literal, and
        // false when every match is quoted.
        index = orig.indexOf(search);
        if( index < 0 ) 
        {
            return false;
        }
        do 
        {
            String head = orig.substring(0, index);
            temp= orig.substring(index);
            int quoteCount = 0;
            char[] head_array = head.toCharArray();
            for( int i=0, length=head_array.length; 
                i<length; 
                i++ 
              ) 
            {
                if( head_array[i]=='"' ) 
                {
                  // a quote character; inside a string it may be escaped
                    boolean thisBackSlash = false;
                    if( quoteCount != 0 ) 
                    {
                        // an odd number of preceding backslashes escapes the quote
                        for( int j=i-1; j>=0 && head_array[j]=='\\'; j-- ) 
                        {
                            thisBackSlash = (!thisBackSlash)?true:false;
                        }
                    }
                    if( !thisBackSlash ) 
                    {
                        quoteCount = quoteCount==0?1:0;
                    }
                }
            }
            if(quoteCount == 0) 
            {
                return true;
            }
            index=orig.indexOf(search, index+1);
        } while(index >= 0);
        return false;
    }

    /**
     * finds a string outside double-quoted text
     * @param orig string to search
     * @param search string to search for
     * @param from start to search from
     * @return Returns the location of the match, or -1 if there is none
     */
    static int findStringIndex (String orig, String search, int from) 
    {
        String temp;
        int    index;
      
        // Matching starts at from, but quote state is still counted from the start of orig, so
        // from does not change which text counts as quoted.
        index = orig.indexOf(search, from);
        if( index < 0 ) 
        {
            return -1;
        }
        do 
        {
            String head = orig.substring(0, index);
            temp= orig.substring(index);
            int quoteCount = 0;
            char[] head_array = head.toCharArray();
        
            for (int i=0, length=head_array.length; 
                    i<length; 
                    i++
                ) 
            {
                if( head_array[i]=='"' ) 
                {
                  // a quote character; inside a string it may be escaped
                    boolean thisBackSlash = false;
                    if( quoteCount != 0 ) 
                    {
                          // an odd number of preceding backslashes escapes the quote
                        for( int j=i-1; j>=0 && head_array[j]=='\\'; j-- ) 
                        {
                            thisBackSlash = (!thisBackSlash)?true:false;
                        }
                    }
                    if( !thisBackSlash ) 
                    {
                          quoteCount = quoteCount==0?1:0;
                    }
                }
            }
            if(quoteCount == 0) 
            {
                // The first index at or after from that lies outside a literal.
                return index;
            }
            index=orig.indexOf(search, index+1);
        } while(index >= 0);

        return -1;
    }

    /**
     * Imports the java packages found in the .class files
     */
    private static void importPackages() {

        // Copied into an array so it can be sorted; packName itself keeps its order.
        int psize = packName.size();   
        String packname[] = new String[psize];
        for(int index = 0; index < psize; index++)
        {
          packname[index] = (String)packName.elementAt(index);
        }
      
        // Sorted case-insensitively, for example "java.io.File" before "java.util.Vector".
        sortPackages(packname);
      
        // A line is written back only when something in it changed.
        for(int index = out.size() - 1; index >= 0; index--) 
        { 
            String element = (String)out.elementAt(index); 
            boolean replace = false; 

            // Occurrences of each package name outside literals are shortened one name at a time.
            for(int i = psize - 1; i >= 0; i--) 
            {
                int thisIndex = findStringIndex(element, packname[i], 0); 
                  /*need to check if has appeared within double quotes*/

                while(thisIndex >= 0) 
                { 
                    replace = true; 
                    if( thisIndex >= 12) 
                    {
                        if(element.startsWith("/*instance*/", thisIndex - 12)) 
                        {
                            element = element.substring(0, thisIndex - 12).concat(element.substring(thisIndex + packname[i].length() + 1)); 
                            // Moves back to where the marker started, so the next search begins
                            // just after that point.
                            thisIndex -= 12; 
                        } 
                        else {
                            // Removes the package part up to the last dot, so "java.io.File"
                            // leaves "File". A name without a dot is left as it is.
                            int pointIndex = packname[i].lastIndexOf('.'); 
                            if( pointIndex != -1) 
                            { 
                                String thisPack = packname[i].substring(0, pointIndex +1); 
                                element = element.substring(0, thisIndex)
                                                    .concat(element.substring(thisIndex + thisPack.length())); 
                            } 
                        }
                    } 
                    else {
                        int pointIndex = packname[i].lastIndexOf('.'); 
                        if( pointIndex != -1) 
                        { 
                            String thisPack = packname[i].substring(0, pointIndex +1); 
                            element = element.substring(0, thisIndex)
                                        .concat(element.substring(thisIndex + thisPack.length())); 
                        } 
                    }
                    // Searching resumes after the current position, so text already shortened is
                    // not matched again there.
                    thisIndex = findStringIndex(element, packname[i], thisIndex + 1); 
                }
            }
          
          /* catch any other items which need replacing*/
            int thisIndex = findStringIndex(element, "/*instance*/", 0); 

            // Removes markers that were not directly followed by a known package name.
            while( thisIndex >= 0) 
            { 
                replace = true; 
                element = element.substring(0, thisIndex)
                                .concat(element.substring(thisIndex +12)); 
                thisIndex = findStringIndex(element, "/*instance*/", thisIndex + 1); 
            }
          
            if(replace) 
            {
                out.setElementAt(element, index); 
            }
        }

        // Method names get the same shortening, without the marker handling.
        for(int index = methName.size() - 1; index >= 0; index--) 
        { 
            String element = (String)methName.elementAt(index); 
            boolean replace = false; 

            for(int i = psize - 1; i >= 0; i--) 
            {
                int thisIndex = findStringIndex(element, packname[i], 0); 
                  /*need to check if has appeared within double quotes*/

                while(thisIndex >= 0) 
                { 
                    replace = true; 
                    int pointIndex = packname[i].lastIndexOf('.'); 
              
                    if( pointIndex != -1) 
                    { 
                        String thisPack = packname[i].substring(0, pointIndex +1); 
                        element = element.substring(0, thisIndex)
                                        .concat(element.substring(thisIndex + thisPack.length())); 
                    } 
                    thisIndex = findStringIndex(element, packname[i], thisIndex + 1); 
                }
            }
          
            if(replace) 
            {
                methName.setElementAt(element, index); 
            }
        }
      
        // Imports go after element 1, or after element 3 when element 1 starts with "package". out
        // must have at least two elements.
        int sindex = 1; 
      
        if( ((String)out.elementAt(sindex)).startsWith("package")) 
        { 
            sindex += 2; 
        }
      
        // This blank line separates the imports from the code that follows; each import is then
        // inserted in front of it.
        out.insertElementAt("",sindex); 
      
        // The sorted array is walked backwards and each entry is inserted at sindex, which leaves
        // the imports in ascending order: inserting B and then A yields A, B.
        for(int i = psize - 1; i >= 0; i-- ) 
        { 
            // java.lang classes need no import, and names without a dot belong to the default
            // package.
            if (!packname[i].startsWith("java.lang.")) 
            {
                if (packname[i].indexOf('.')!= -1) 
                { 
                    out.insertElementAt("import ".concat(packname[i]).concat(";"),sindex); 
                }
            }
        } 
    }

  /*does a quicksort to return packages in case-insensitive alphabetical order*/
    private static void sortPackages(String[] packs) {

        // Lower-cased copies are compared, and every swap is mirrored in packs, so packs ends up
        // in case-insensitive order.
        String[] lowerPac = new String[packs.length];
    
        for(int index = 0; index < packs.length; index++) 
        {
            lowerPac[index] = packs[index].toLowerCase();
        }
    
        quickSort(lowerPac, 0, lowerPac.length -1, packs);
    }
  
    /**
     * Sorts the inclusive range start..finish. An empty or one-element range returns at once,
     * including an empty array where finish is -1.
     */
    private static void quickSort(String[] lists, int start, int finish, String lists2[]) 
    {
    
        if(start >= finish) 
        {
            return;
        }
    
        // The middle element is moved to start and used as the pivot.
        swap(lists, start, (start + finish)/2, lists2);
    
        int index = start;
        for(int i = start+1; i <= finish; i++) 
        {
            // Entries smaller than the pivot are gathered just after it; equal entries stay to its
            // right.
            if(lists[i].compareTo(lists[start]) < 0) 
            {
                index++;
                swap(lists, index, i, lists2);
            }
        }
    
        // Puts the pivot between the two parts before each side is sorted.
        swap(lists, start, index, lists2);
        quickSort(lists, start, index-1, lists2);
        quickSort(lists, index+1, finish, lists2);
    }
  
    /**
     * Swaps the same positions in both arrays so they stay parallel.
     */
    private static void swap(String[] array, int item1, int item2, String[] lists2) 
    {
        String temp = array[item1];
        array[item1] = array[item2];
        array[item2] = temp;
    
        String tmp = lists2[item1];
        lists2[item1] = lists2[item2];
        lists2[item2] = tmp;
    }
}
