/*
 * Observer that shows the card when it receives Boolean.TRUE and removes it from the layout for
 * anything else.
 */
package app.remote;

import android.view.View;

import androidx.cardview.widget.CardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Shows the "show more" card while the list has more pages, hides it otherwise (kind 1 commissions, 2 withdrawals). */
public final class CardShowMoreObserver implements Function1<Object, Object> {
    public final CardView card;
    public final int kind;

    public CardShowMoreObserver(CardView card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object hasMore) {
        // Null or any non-Boolean value counts as false. GONE frees the card's space instead of
        // leaving an empty gap.
        card.setVisibility(Boolean.TRUE.equals(hasMore) ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
