/*
 * A plain text document that caps its total length: an insert that would go past the maximum is
 * refused entirely, and the default toolkit beeps.
 */
package zaltevo.v0700api01.sam;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FixedLengthDocument extends PlainDocument
{
   private int  m_MaxLength;

   public FixedLengthDocument(int maxLength)
   {
      m_MaxLength = maxLength;
   }

   public void insertString(int offset, String string,
                                         AttributeSet set)
   {
      try
      {
         // With a maximum of 5 and 3 characters present, inserting "abc" gives 6 and is refused,
         // while inserting "ab" gives 5 and is allowed.
         if (getLength() + string.length() > m_MaxLength)
         {
            Toolkit.getDefaultToolkit().beep();
         }
         else
         {
            super.insertString(offset, string, set);
         }
      }
      catch (BadLocationException e)
      {
         // A bad offset also beeps instead of throwing.
         Toolkit.getDefaultToolkit().beep();
      }
   }
}
