package zaltevo.v0700api01.sam.scriptengine;

/**
 * Describes the input token stream.
 */
public class Token
{
  /**
   * An integer that describes the kind of this token. The numbering is the one of
   * ScriptParserConstants.
   */
  public int kind;

  /**
   * beginLine and beginColumn describe the position of the first character of this token;
   * endLine and endColumn describe the position of the last character of this token.
   */
  public int beginLine, beginColumn, endLine, endColumn;

  /**
   * The string image of the token, as it was typed.
   */
  public String image;

  /**
   * The next regular token in the input stream, or null if it has not been read yet.
   */
  public Token next;

  /**
   * Returns the image.
   */
  public String toString()
  {
    return image;
  }
}
