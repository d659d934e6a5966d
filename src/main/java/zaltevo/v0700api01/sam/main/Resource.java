/*
 * Gives this package's code its strings, mnemonic characters and icons from the "main/MainStrings"
 * bundle, and formats byte counts as gigabyte text. The bundle is loaded on the first lookup of
 * any kind and kept in one static field shared by all three getters. Each getter then passes the
 * key and that bundle to the matching SamResource method.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.SamResource;

import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.Icon;

//*****************************************************************************************************************
class Resource extends SamResource implements Debug
                      {
                       /**
                        * Null until the first getString, getChar or getIcon call; after that the
                        * same bundle is reused by all of them.
                        */
                       private static ResourceBundle m_Resource;

//****************************************************************************************************************
 protected Resource()
                    {
                    }

//****************************************************************************************************************
 public static String createCapacityString( float sizeInBytes )
                     {
                       // Divides by 1024 cubed, so 1610612736 bytes gives 1.5.
                       float capacity = sizeInBytes / (1024f*1024f*1024f);

                       // The number format comes from the default locale, so the decimal separator
                       // and grouping follow the user's locale.
                       NumberFormat f = NumberFormat.getInstance();
           
                       // At most three decimals and no forced trailing zeros: 2147483648 bytes
                       // gives 2.0, shown as "2", and 1.23456 is rounded to "1.235".
                       f.setMaximumFractionDigits(3);
                       f.setMinimumFractionDigits(0);
                       f.setMaximumIntegerDigits(10);
                       f.setMinimumIntegerDigits(1);
                       
                       // The unit text from the bundle is appended directly after the digits; no
                       // space is added here.
                       return( new StringBuffer(f.format(capacity)).append(Resource.getString("GIGA_BYTES")).toString() );
                     }

//****************************************************************************************************************
 public static char getChar(String key)
                  {
                   if( m_Resource == null )
                     m_Resource = SamResource.getResourceBundle("main/MainStrings");

                   return( SamResource.getChar( key, m_Resource ) );
                  }

//****************************************************************************************************************
 public static Icon getIcon(java.lang.Class loadClass, String key)
                    {
                     if( m_Resource == null )
                       m_Resource = SamResource.getResourceBundle("main/MainStrings");
           
                     return( SamResource.getIcon(loadClass, key, m_Resource ) );
                    }

//****************************************************************************************************************
 public static String getString(String key)
                    {
                     if( m_Resource == null )
                        m_Resource = SamResource.getResourceBundle("main/MainStrings");

                     return( SamResource.getString( key, m_Resource ) );
                    }

//****************************************************************************************************************
                      } // end class
