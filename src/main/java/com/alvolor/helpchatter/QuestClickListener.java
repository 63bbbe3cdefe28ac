/*
 * Click listener for a quest row. kind 0 reports the go button and any other kind reports the
 * collect button to the adapter's listener, and then the click sound plays. The listener is read
 * from the adapter at click time, so a listener set or cleared after the row was bound is the one
 * used.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.adapters.QuestAdapter;
import com.alvolor.wordxbeachandroid.models.quest.Quest;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;

public final class QuestClickListener implements View.OnClickListener {
    public final int kind;
    public final QuestAdapter adapter;
    public final Quest quest;

    public QuestClickListener(QuestAdapter questAdapter, Quest quest, int i) {
        this.kind = i;
        this.adapter = questAdapter;
        this.quest = quest;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                QuestAdapter.QuestAdapterListener questAdapterListener = this.adapter.listener;
                // With no listener attached the click is not reported, but the click sound still
                // plays.
                if (questAdapterListener != null) {
                    questAdapterListener.goButtonClicked(this.quest);
                }
                SoundManager.playClickSFX();
                return;
            default:
                // The collect action, taken by kind 1 and by any other non-zero kind, follows the
                // same pattern as kind 0.
                QuestAdapter.QuestAdapterListener questAdapterListener2 = this.adapter.listener;
                if (questAdapterListener2 != null) {
                    questAdapterListener2.collectButtonClicked(this.quest);
                }
                SoundManager.playClickSFX();
                return;
        }
    }
}
