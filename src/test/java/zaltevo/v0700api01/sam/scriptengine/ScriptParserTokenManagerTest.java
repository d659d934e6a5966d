/*
 * Tests the script lexer on its own. lex() feeds text through an ASCII_CharStream to the token
 * manager until EOF, and kinds() renders the tokens as kind:image pairs, so that one string
 * compares a whole token sequence. Implementing ScriptParserConstants brings the kind constants
 * and tokenImage into scope.
 */
package zaltevo.v0700api01.sam.scriptengine;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ScriptParserTokenManagerTest implements ScriptParserConstants
{
  private static List<Token> lex(String text)
  {
    // Line and column both start at 1, so positions match what an editor shows.
    ScriptParserTokenManager tm = new ScriptParserTokenManager(new ASCII_CharStream(new StringReader(text), 1, 1));
    List<Token> tokens = new ArrayList<>();
    Token t;
    do {
      t = tm.getNextToken();
      tokens.add(t);
    } while (t.kind != EOF);
    // Asking again after EOF must give EOF again rather than fail.
    assertEquals(EOF, tm.getNextToken().kind, "EOF repeats");
    return tokens;
  }

  private static String kinds(String text)
  {
    StringBuilder sb = new StringBuilder();
    for (Token t : lex(text)) {
      if (t.kind != EOF) {
        sb.append(t.kind).append(':').append(t.image).append(' ');
      }
    }
    return sb.toString().trim();
  }

  @Test
  void everyKeywordLexesToItsKindInAnyCase()
  {
    // Only kinds from DELETE up to INTEGER_LITERAL whose image is quoted are fixed words; the
    // others are skipped.
    for (int kind = DELETE; kind < INTEGER_LITERAL; kind++) {
      String image = tokenImage[kind];
      if (image.charAt(0) != '"') {
        continue;
      }
      String word = image.substring(1, image.length() - 1);
      // A keyword in its own case, in upper case and in lower case must give the same kind, while
      // the image keeps the case as written.
      for (String w : new String[] { word, word.toUpperCase(), word.toLowerCase() }) {
        List<Token> tokens = lex(w);
        assertEquals(kind, tokens.get(0).kind, w);
        assertEquals(w, tokens.get(0).image);
      }
    }
    // Words that belong to a token class give that class's kind rather than a keyword kind of
    // their own.
    String[] words = { "true", "FALSE", "online", "offline", "Bytes", "kb", "MB", "GB", "TB",
                       "active", "Passive", "fileSystem", "database", "multiMedia" };
    int[] expected = { BOOLEAN, BOOLEAN, AVAILABILITY_OPTIONS, AVAILABILITY_OPTIONS, CAPACITY_SPEC,
                       CAPACITY_SPEC, CAPACITY_SPEC, CAPACITY_SPEC, CAPACITY_SPEC, MODE_FMT, MODE_FMT,
                       USAGE_HINT_SPEC, USAGE_HINT_SPEC, USAGE_HINT_SPEC };
    for (int i = 0; i < words.length; i++) {
      assertEquals(expected[i], lex(words[i]).get(0).kind, words[i]);
    }
  }

  @Test
  void matchingRules()
  {
    // longest match, keywords before identifiers, numbers, a lone zero, separators
    assertEquals("40:online 16:on 56:highest 86:onx 49:Bytes 26:b 86:Vol7 86:$a_1", kinds("online on highest onx Bytes b Vol7 $a_1"));
    // A leading zero is a token of its own (101): 00 gives two zeros, 05 gives a zero and a 5, and
    // 12x gives 12 and x.
    assertEquals("79:0x1F 101:0 101:0 101:0 101:0 79:5 79:12 86:x", kinds("0x1F 0 00 05 12x"));
    // 1e without exponent digits lexes as 1 followed by the identifier e; 2GB splits into an
    // integer and a unit.
    assertEquals("82:1.5 82:.25 82:1e3 82:2d 82:0.5 82:5. 79:2 49:GB 79:1 86:e", kinds("1.5 .25 1e3 2d 0.5 5. 2GB 1e"));
    assertEquals("93:[ 94:] 95:; 97:, 100:= 89:( 90:) 91:{ 92:} 96:: 98:. 99:-", kinds("[];,=(){}:.-"));
    // strings kept as written, comments and white space skipped
    assertEquals("85:\"C:\\x y\" 84:'c' 14:show", kinds("\"C:\\x y\" // note\r\n'c' /* a\n*/ /** b */\tshow // last"));
  }

  @Test
  void positionsAndLexicalErrors()
  {
    List<Token> tokens = lex("set\n  controller\t[a];");
    assertEquals(2, tokens.get(1).beginLine);
    assertEquals(3, tokens.get(1).beginColumn);
    assertEquals(12, tokens.get(1).endColumn);
    // controller ends at column 12; the tab at column 13 moves to the next stop, 17, where [
    // begins.
    assertEquals(17, tokens.get(2).beginColumn, "tab stops every 8 columns");

    // A string literal may not run across a line break, and an unclosed comment is also an error.
    assertThrows(TokenMgrError.class, () -> lex("show \"unterminated\n\";"));
    assertThrows(TokenMgrError.class, () -> lex("/* open"));
  }
}
