package zaltevo.v0700api01.sam.scriptengine;

/**
 * Thrown by the token manager on a character that starts no token.
 */
public class TokenMgrError extends Error
{
  /**
   * Lexical error occured.
   */
  static final int LEXICAL_ERROR = 0;

  /**
   * Indicates the reason why the exception is thrown. It will have one of the above values.
   */
  int errorCode;

  /**
   * Replaces unprintable characters by their escaped (or unicode escaped) equivalents in the
   * given string, as ParseException does for its messages.
   */
  protected static final String addEscapes(String str) {
    return new ParseException().add_escapes(str);
  }

  /**
   * Returns a detailed message for the Error when it is thrown by the token manager to indicate
   * a lexical error.
   */
  protected static String LexicalError(boolean EOFSeen, int lexState, int errorLine, int errorColumn, String errorAfter, char curChar) {
    return("Lexical error at line " +
          errorLine + ", column " +
          errorColumn + ".  Encountered: " +
          (EOFSeen ? "<EOF> " : ("\"" + addEscapes(String.valueOf(curChar)) + "\"") + " (" + (int)curChar + "), ") +
          "after : \"" + addEscapes(errorAfter) + "\"");
  }

  public TokenMgrError(String message, int reason) {
    super(message);
    errorCode = reason;
  }

  public TokenMgrError(boolean EOFSeen, int lexState, int errorLine, int errorColumn, String errorAfter, char curChar, int reason) {
    this(LexicalError(EOFSeen, lexState, errorLine, errorColumn, errorAfter, curChar), reason);
  }
}
