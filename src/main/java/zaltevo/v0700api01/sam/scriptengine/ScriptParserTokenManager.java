package zaltevo.v0700api01.sam.scriptengine;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Token manager of the script parser: splits the character stream into the token kinds of
 * ScriptParserConstants. The longest match wins; on equal length the lower kind wins, so a
 * keyword beats an identifier. Keywords and word classes (kinds 9 to 78) are matched without
 * regard to case, and every image is kept as typed. White space and comments are skipped.
 */
public class ScriptParserTokenManager implements ScriptParserConstants
{
  // Kinds of the keywords and of the words of the word classes, keyed by their lower-case spelling
  private static final Hashtable jjWords = new Hashtable();

  static {
    // The quoted entries of tokenImage between BOOLEAN and INTEGER_LITERAL are the keywords.
    for (int kind = BOOLEAN + 1; kind < INTEGER_LITERAL; kind++) {
      String image = tokenImage[kind];
      if (image.charAt(0) == '"') {
        jjWords.put(image.substring(1, image.length() - 1).toLowerCase(), new Integer(kind));
      }
    }
    String[][] wordClasses = {
      { "true", "false" },
      { "online", "offline" },
      { "Bytes", "KB", "MB", "GB", "TB" },
      { "active", "passive" },
      { "fileSystem", "dataBase", "multiMedia" },
    };
    int[] wordClassKinds = { BOOLEAN, AVAILABILITY_OPTIONS, CAPACITY_SPEC, MODE_FMT, USAGE_HINT_SPEC };
    for (int i = 0; i < wordClasses.length; i++) {
      for (int j = 0; j < wordClasses[i].length; j++) {
        jjWords.put(wordClasses[i][j].toLowerCase(), new Integer(wordClassKinds[i]));
      }
    }
  }

  protected CharStream input_stream;
  protected char curChar;

  // Characters read after curChar for the current token, and whether the end of input was met
  private StringBuffer jjAhead = new StringBuffer();
  private boolean jjEOFSeen;

  public ScriptParserTokenManager(CharStream stream) {
    input_stream = stream;
  }

  public void ReInit(CharStream stream) {
    input_stream = stream;
  }

  /**
   * Returns the next token. At the end of input it returns a token of kind EOF, as often as it is
   * asked. A character that starts no token throws a TokenMgrError.
   */
  public Token getNextToken()
  {
    for (;;) {
      try {
        curChar = input_stream.BeginToken();
      }
      catch (IOException e) {
        return jjFillToken(EOF, "");
      }
      jjAhead.setLength(0);
      jjEOFSeen = false;

      int[] match = jjMatch();
      input_stream.backup(jjAhead.length() + 1 - match[1]);
      if (match[0] >= 0) {
        return jjFillToken(match[0], input_stream.GetImage());
      }
    }
  }

  private Token jjFillToken(int kind, String image)
  {
    Token t = new Token();
    t.kind = kind;
    t.image = image;
    t.beginLine = input_stream.getBeginLine();
    t.beginColumn = input_stream.getBeginColumn();
    t.endLine = input_stream.getEndLine();
    t.endColumn = input_stream.getEndColumn();
    return t;
  }

  // Character at position i of the current token (0 is curChar), reading on as needed; -1 at the
  // end of input
  private int jjCharAt(int i)
  {
    if (i == 0) {
      return curChar;
    }
    while (jjAhead.length() < i) {
      if (jjEOFSeen) {
        return -1;
      }
      try {
        jjAhead.append(input_stream.readChar());
      }
      catch (IOException e) {
        jjEOFSeen = true;
        return -1;
      }
    }
    return jjAhead.charAt(i - 1);
  }

  private static boolean isDigit(int c) {
    return c >= '0' && c <= '9';
  }

  private static boolean isLetter(int c) {
    return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '$' || c == '_';
  }

  private static boolean isHexDigit(int c) {
    return isDigit(c) || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
  }

  /**
   * Matches the longest token at curChar. Returns { kind, length }; kind -1 means skipped
   * (white space or a comment).
   */
  private int[] jjMatch()
  {
    int c = curChar;
    int next = (c == '/' || c == '.') ? jjCharAt(1) : 0;

    if (c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '\f') {
      return new int[] { -1, 1 };
    }
    if (c == '/' && next == '/') {
      // SINGLE_LINE_COMMENT, up to and including the end of the line, which may be missing
      int i = 2;
      while (jjCharAt(i) != -1 && jjCharAt(i) != '\n' && jjCharAt(i) != '\r') {
        i++;
      }
      if (jjCharAt(i) == '\r' && jjCharAt(i + 1) == '\n') {
        i++;
      }
      return new int[] { -1, (jjCharAt(i) == -1) ? i : i + 1 };
    }
    if (c == '/' && next == '*') {
      // FORMAL_COMMENT or MULTI_LINE_COMMENT: both end at the first "*/" after the "/*"
      int i = 2;
      while (!(jjCharAt(i) == '*' && jjCharAt(i + 1) == '/')) {
        if (jjCharAt(i) == -1) {
          jjLexicalError(i);
        }
        i++;
      }
      return new int[] { -1, i + 2 };
    }
    if (isLetter(c)) {
      int i = 1;
      while (isLetter(jjCharAt(i)) || isDigit(jjCharAt(i))) {
        i++;
      }
      String word = curChar + jjAhead.substring(0, i - 1);
      Integer kind = (Integer)jjWords.get(word.toLowerCase());
      return new int[] { (kind != null) ? kind.intValue() : IDENTIFIER, i };
    }
    if (isDigit(c) || (c == '.' && isDigit(next))) {
      return jjMatchNumber();
    }
    if (c == '"') {
      int i = 1;
      while (jjCharAt(i) != '"') {
        if (jjCharAt(i) == -1 || jjCharAt(i) == '\n' || jjCharAt(i) == '\r') {
          jjLexicalError(i);
        }
        i++;
      }
      return new int[] { STRING_LITERAL, i + 1 };
    }
    if (c == '\'') {
      // One character, or a backslash and one character, between single quotes
      int i = (jjCharAt(1) == '\\') ? 2 : 1;
      if (jjCharAt(i) == -1 || jjCharAt(i) == '\n' || jjCharAt(i) == '\r' || (i == 1 && jjCharAt(i) == '\'')) {
        jjLexicalError(i);
      }
      if (jjCharAt(i + 1) != '\'') {
        jjLexicalError(i + 1);
      }
      return new int[] { CHARACTER_LITERAL, i + 2 };
    }
    for (int kind = LPAREN; kind <= EQUALS; kind++) {
      if (c == tokenImage[kind].charAt(1)) {
        return new int[] { kind, 1 };
      }
    }
    jjLexicalError(0);
    return null;
  }

  /**
   * Numbers: INTEGER_LITERAL (decimal without a leading zero, or hex), FLOATING_POINT_LITERAL,
   * and a lone "0" as kind 101.
   */
  private int[] jjMatchNumber()
  {
    int kind = -1;
    int length = 0;

    int digits = 0;
    while (isDigit(jjCharAt(digits))) {
      digits++;
    }
    if (curChar == '0' && (jjCharAt(1) == 'x' || jjCharAt(1) == 'X') && isHexDigit(jjCharAt(2))) {
      int i = 3;
      while (isHexDigit(jjCharAt(i))) {
        i++;
      }
      kind = INTEGER_LITERAL;
      length = i;
    }
    else if (curChar == '0') {
      kind = 101;
      length = 1;
    }
    else if (digits > 0) {
      kind = INTEGER_LITERAL;
      length = digits;
    }

    int floatLength = jjFloatLength(digits);
    if (floatLength > length) {
      kind = FLOATING_POINT_LITERAL;
      length = floatLength;
    }
    return new int[] { kind, length };
  }

  // Length of the FLOATING_POINT_LITERAL at curChar, which starts with the given number of digits;
  // 0 if there is none
  private int jjFloatLength(int digits)
  {
    int i = digits;
    if (jjCharAt(i) == '.') {
      int j = i + 1;
      while (isDigit(jjCharAt(j))) {
        j++;
      }
      if (digits == 0 && j == i + 1) {
        return 0;
      }
      i = jjExponentEnd(j);
      return jjIsSuffix(jjCharAt(i)) ? i + 1 : i;
    }
    if (digits == 0) {
      return 0;
    }
    int e = jjExponentEnd(i);
    if (e > i) {
      return jjIsSuffix(jjCharAt(e)) ? e + 1 : e;
    }
    return jjIsSuffix(jjCharAt(i)) ? i + 1 : 0;
  }

  // End of an EXPONENT starting at i, or i if there is none
  private int jjExponentEnd(int i)
  {
    if (jjCharAt(i) != 'e' && jjCharAt(i) != 'E') {
      return i;
    }
    int j = i + 1;
    if (jjCharAt(j) == '+' || jjCharAt(j) == '-') {
      j++;
    }
    int k = j;
    while (isDigit(jjCharAt(k))) {
      k++;
    }
    return (k > j) ? k : i;
  }

  private static boolean jjIsSuffix(int c) {
    return c == 'f' || c == 'F' || c == 'd' || c == 'D';
  }

  // Throws the lexical error for the character at position i of the current token
  private void jjLexicalError(int i)
  {
    int c = jjCharAt(i);
    input_stream.backup((c == -1) ? 0 : jjAhead.length() - i);
    String after = input_stream.GetImage();
    after = after.substring(0, after.length() - ((c == -1) ? 0 : 1));
    throw new TokenMgrError(c == -1, DEFAULT, input_stream.getEndLine(), input_stream.getEndColumn(),
                            after, (char)((c == -1) ? 0 : c), TokenMgrError.LEXICAL_ERROR);
  }
}
