/*
 * Links an auto-complete field with its end icon. updateIconState mirrors the popup's showing
 * state into the icon's activated state, so a state-list drawable can change the icon's look.
 */
package endicons;

import android.view.View;
import android.widget.AutoCompleteTextView;

/** The dropdown end icon of a text field, activated while the field's popup shows. */
public final class DropdownDelegate{

    public final AutoCompleteTextView textView;
    public final View icon;
    public boolean popupShowing;

    public DropdownDelegate(AutoCompleteTextView textView, View icon){
        this.textView = textView;
        this.icon = icon;
    }

    public void updateIconState(boolean showing){
        icon.setActivated(showing);
    }
}
