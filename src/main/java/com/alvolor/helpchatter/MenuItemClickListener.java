/*
 * Forwards a context menu click to copyLinkFromMenu on one of four MessageListAdapter holder
 * types, chosen by kind. The holder is stored as a plain RecyclerView.ViewHolder and cast only
 * when clicked, so a holder that does not match its kind throws ClassCastException at that point.
 * The handler's boolean result is returned unchanged.
 */
package com.alvolor.helpchatter;

import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    public final RecyclerView.ViewHolder holder;
    public final int position;

    public MenuItemClickListener(RecyclerView.ViewHolder holder, int position, int kind) {
        this.kind = kind;
        // Every branch stores the same two fields; the switch only decides where construction
        // returns.
        switch (kind)
        {
            case 0:
                this.holder = holder;
                this.position = position;
                return;
            case 1:
                this.holder = holder;
                this.position = position;
                return;
            case 2:
                this.holder = holder;
                this.position = position;
                return;
            case 3:
                this.holder = holder;
                this.position = position;
                return;
            default:
                break;
        }
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        boolean result;
        final int currentKind = this.kind;
        switch (currentKind)
        {
            case 0:
                result = MessageListAdapter.MessageHolder.copyLinkFromMenu((MessageListAdapter.MessageHolder)holder, position, item);
                break;
            case 1:
                result = MessageListAdapter.VideoMessageHolder.copyLinkFromMenu((MessageListAdapter.VideoMessageHolder)holder, position, item);
                break;
            case 2:
                result = MessageListAdapter.SentTextHolder.copyLinkFromMenu((MessageListAdapter.SentTextHolder)holder, position, item);
                break;
            // Kind 3 and every value outside 0 to 3 land here, so an unexpected kind is cast to
            // SentVideoHolder.
            default:
                result = MessageListAdapter.SentVideoHolder.copyLinkFromMenu((MessageListAdapter.SentVideoHolder)holder, position, item);
                break;
        }
        // Per the menu listener contract, true tells Android the click was handled.
        return result;
    }

    // Selects which holder type the click is forwarded to.
    public final int kind;
}
