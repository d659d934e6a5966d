package zaltevo.v0700api01.sam.scriptengine;

import java.text.MessageFormat;

/**
 * This exception is thrown when parse errors are encountered.
 */
public class ParseException extends ScriptException
{
  /**
   * This is the last token that has been consumed successfully.  If
   * this object has been created due to a parse error, the token
   * followng this token will (therefore) be the first error token.
   */
  public Token currentToken;

  /**
   * Each entry in this array is an array of integers.  Each array
   * of integers represents a sequence of tokens (by their ordinal
   * values) that is expected at this point of the parse.
   */
  public int[][] expectedTokenSequences;

  /**
   * This is a reference to the "tokenImage" array of the
   * parser within which the parse error occured.
   */
  public String[] tokenImage;

  /**
   * The end of line string for this machine.
   */
  protected String eol = System.getProperty("line.separator", "\n");

  /**
   * This is true only for the token-sequence constructor. getMessage then builds its text from the
   * token fields; otherwise it returns the plain description.
   */
  protected boolean specialConstructor;

  /**
   * Creates a new object of this type with the fields "currentToken",
   * "expectedTokenSequences", and "tokenImage" set.  The boolean
   * flag "specialConstructor" is also set to true to indicate that
   * this constructor was used to create this object.
   */
  public ParseException(Token currentTokenVal,
                        int[][] expectedTokenSequenceSet,
                        String [] tokenImageSet)
  {
    // The description is left empty because getMessage builds the text when asked.
    super("");

    specialConstructor = true;

    currentToken = currentTokenVal;
    expectedTokenSequences = expectedTokenSequenceSet;
    tokenImage = tokenImageSet;
  }

  /**
   * Constructing the exception in this manner makes the
   * exception behave in the normal way - i.e. as documented in the class
   * "Throwable".  The fields "currentToken", "expectedTokenSequences", and
   * "tokenImage" do not contain relevant information.
   */
  public ParseException() {
    super();
    specialConstructor = false;
  }

  public ParseException(String s) {
    // Type code 0, with s as the description that getMessage returns.
    super(0, s);
    specialConstructor = false;
  }

  /**
   * Escapes control, quote and non-printable characters of the given
   * string; NUL characters are dropped.
   */
  protected String add_escapes(String str){
    StringBuffer retval = new StringBuffer();
    char ch;
    for(int i=0;i<str.length();i++){
      switch(str.charAt(i))
        {
          case 0 :
            continue;
          case '\b':
                  retval.append("\\b");
                  continue;
          case '\t':
                  retval.append("\\t");
                  continue;
          case '\n':
                  retval.append("\\n");
                  continue;
          case '\f':
                  retval.append("\\f");
                  continue;
          case '\r':
                  retval.append("\\r");
                  continue;
          case '\"':
                  retval.append("\\\"");
                  continue;
          case '\'':
                  retval.append("\\\'");
                  continue;
          case '\\':
                  retval.append("\\\\");
                  continue;
          default:
                  if((ch=str.charAt(i)) < 0x20 || ch > 0x7e){
                    String s = "0000" + Integer.toString(ch, 16);
                    retval.append("\\u" + s.substring(s.length()-4, s.length()));
                  } else {
                    retval.append(ch);
                  }
                  continue;
        }
    }
    return retval.toString();
  }

  /**
   * This method has the standard behavior when this object has been
   * created using the standard constructors.  Otherwise, it uses
   * "currentToken" and "expectedTokenSequences" to generate a parse
   * error message and returns it.
   */
  public String getMessage()
  {
    // Preconditions for the built message: currentToken.next is not null, and every expected
    // sequence is non-empty.
    if (!specialConstructor) {
      return super.getMessage();
    }

    StringBuffer expected;
    String expectedString = "";
    int maxSize = 0;
    String retval;

    // Each expected sequence goes on its own line. maxSize keeps the longest sequence, which sets
    // how many encountered tokens are shown.
    for (int i = 0; i < expectedTokenSequences.length; i++) {
      if (maxSize < expectedTokenSequences[i].length) {
        maxSize = expectedTokenSequences[i].length;
      }

      for (int j = 0; j < expectedTokenSequences[i].length; j++) {
        expectedString += tokenImage[expectedTokenSequences[i][j]] + " ";
      }

      // Kind 0 is EOF. Sequences that end in any other token get the ellipsis.
      if (expectedTokenSequences[i][expectedTokenSequences[i].length - 1] != 0) {
        expectedString += Resource.getString("SE_THREE_DOTS");
      }

      if (i == (expectedTokenSequences.length - 1)) {
        // The last sequence ends in a blank line. The earlier ones lead into the next line,
        // indented by four spaces.
        expectedString += eol + eol;
      }
      else {
        expectedString += eol + "    ";
      }
    }
    expected = new StringBuffer(expectedString);

    String encountered = Resource.getString("SE_ENCOUNTERED");
    // Starts at the first token after the last one consumed. Reaching EOF prints its image and
    // stops.
    Token tok = currentToken.next;
    for (int i = 0; i < maxSize; i++) {
      if (i != 0) {
        encountered += " ";
      }

      if (tok.kind == 0) {
        encountered += tokenImage[0];
        break;
      }

      encountered += add_escapes(tok.image);
      tok = tok.next;
    }

    Object[] lineAndColumn = new Object[2];
    // The reported position is that of the first unconsumed token.
    lineAndColumn[0] = new Integer(currentToken.next.beginLine);
    lineAndColumn[1] = new Integer(currentToken.next.beginColumn);
    retval = encountered + MessageFormat.format(Resource.getString("SE_LINE_NUM_STRING_PARSE_ERROR"), lineAndColumn);
    // The wording is chosen by whether exactly one sequence was expected.
    if (expectedTokenSequences.length == 1) {
      retval += Resource.getString("SE_PASRSE_ERR_WAS_EXPECTING_ONE");
    }
    else {
      retval += Resource.getString("SE_PASRSE_ERR_WAS_EXPECTING_MULTI");
    }

    return retval + expected.toString();
  }

}
