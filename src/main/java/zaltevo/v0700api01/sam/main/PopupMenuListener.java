/*
 * Callback that receives a popup request for a drive or controller.
 */
package zaltevo.v0700api01.sam.main;

import java.util.EventListener;

interface PopupMenuListener extends EventListener {

  void actionPerformed(PopupMenuEvent e);
}
