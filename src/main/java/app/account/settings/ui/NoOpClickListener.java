/*
 * Click listener whose onClick does nothing, shared as one static instance wherever a listener
 * with no effect is needed.
 */
package app.account.settings.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }

}
