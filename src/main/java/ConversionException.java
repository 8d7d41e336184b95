/**
 * Exception raised when a class file cannot be converted.
*/
 public class ConversionException extends Exception 
 {
    /**
     * Package-private, so only classes in the same package can raise it.
     */
    ConversionException(String message) 
    {
        super(message);  
    }
 }
