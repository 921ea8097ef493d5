/*
 * A CustomListView that, before each intercepted or handled touch event, tells the PlayerTool
 * instance whether to ignore sliding panel touches. handleSlidingPanel reads the shared
 * CustomListViewMoveHelper move state and sets the flag to true whenever that state is anything
 * other than NOTHING. Both touch overrides then return the superclass result unchanged.
 */
package br.com.selsafen.harmonic.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import br.com.selsafen.custom.listview.CustomListView;
import br.com.selsafen.custom.listview.CustomListViewMoveHelper;
import br.com.selsafen.harmonic.common.tools.PlayerTool;

public class CustomListViewSmartphone extends CustomListView {

  public CustomListViewSmartphone(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
  }

  public CustomListViewSmartphone(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomListViewSmartphone(Context context, int backViewIdLeft,
      int backViewIdRight, int frontViewId) {
    super(context, backViewIdLeft, backViewIdRight, frontViewId);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    handleSlidingPanel();
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    handleSlidingPanel();
    return super.onTouchEvent(ev);
  }

  /**
   * Runs before the superclass sees the event, so the flag reflects the move state left by earlier
   * events. Any exception, such as a null move state, is swallowed and leaves the flag as it was.
   */
  private void handleSlidingPanel() {
    try {
      // The flag is set only when getInstance(null) returns an instance.
      if (PlayerTool.getInstance(null) != null) {
        boolean canIgnore =
            !CustomListViewMoveHelper.getInstance().getMoveEnumState()
                .equals(CustomListViewMoveHelper.MoveEnum.NOTHING);
        PlayerTool.getInstance(null).setIgnoreSlidingPanelTouch(canIgnore);
      }
    } catch (Exception e) {
      // NOP
    }
  }
}
