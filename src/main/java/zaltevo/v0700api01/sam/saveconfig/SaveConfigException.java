package zaltevo.v0700api01.sam.saveconfig;

/**
 * Thrown when the configuration cannot be written out.
 */
public class SaveConfigException extends Exception
{
    public SaveConfigException(String message)
    {
        super(message);
    }
}
