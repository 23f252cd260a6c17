package ringtone.sonneries.galaxy.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup menu shown at an anchor view, one row per ActionItem (icon and title). Tapping a row
 * reports its position and action id to the listener and closes the popup.
 */
public class QuickAction {

    /**
     * pos is the row's index in the order items were added; actionId is the value its ActionItem
     * carried.
     */
    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    /**
     * 1 while the popup is showing, 0 once it is dismissed.
     */
    public int isOn;

    private final Context context;
    private final LinearLayout track;
    private final PopupWindow window;
    private final List<ActionItem> actionItems = new ArrayList<ActionItem>();
    private OnActionItemClickListener listener;

    /**
     * orientation: 0 lays the items out vertically, any other value horizontally.
     */
    public QuickAction(Context context, int orientation) {
        this.context = context;
        track = new LinearLayout(context);
        track.setOrientation(orientation == 0 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        track.setBackgroundColor(Color.DKGRAY);
        // Focusable, so the popup takes key events and Back reaches it before the activity.
        window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup, or Back, close it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs on every dismissal (a row tap, dismiss(), an outside touch or Back), so isOn always
        // returns to 0.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                isOn = 0;
            }
        });
    }

    public void addActionItem(ActionItem action) {
        // Read before the add, so the first item gets 0 and each row keeps its own index.
        final int pos = actionItems.size();
        final int actionId = action.getActionId();
        actionItems.add(action);
        TextView item = new TextView(context);
        item.setText(action.getTitle());
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER_VERTICAL);
        // These paddings are raw pixels, not dp.
        item.setPadding(16, 16, 16, 16);
        item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
        item.setCompoundDrawablePadding(16);
        item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(QuickAction.this, pos, actionId);
                }
                // Closes even when no listener is set, and only after the listener has run.
                dismiss();
            }
        });
        track.addView(item);
    }

    public ActionItem getActionItem(int index) {
        return actionItems.get(index);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 0 shows and hides the popup without animation; any other style uses the platform's default
     * popup animation.
     */
    public void setAnimStyle(int animStyle) {
        // For PopupWindow, -1 selects the default animation and 0 selects none.
        window.setAnimationStyle(animStyle == 0 ? 0 : -1);
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
        isOn = 1;
    }

    public void dismiss() {
        window.dismiss();
    }
}
