package com.alvolor.helpchatter;

/**
 * One class implements four callback interfaces. Each constructor fills the fields for one of
 * them, so only the matching method may be called on an instance.
 */
// The media and transport callbacks of this class are in EventDispatcherInternals, out of the build.
public final class EventDispatcher implements Action {
    public final int type;
    public final int index;
    public final Object first;
    public final Object second;

    public EventDispatcher(int index, Object first, Object second, int type) {
        this.type = type;
        this.index = index;
        this.first = first;
        this.second = second;
    }

    /**
     * A positive index hands the index and action to sendNextUnsent. Zero or a negative index runs
     * the action at once.
     */
    @Override
    public void perform() {
        ConversationManager conversationManager = (ConversationManager) this.first;
        Action action = (Action) this.second;
        int i = this.index;
        if (i > 0) {
            conversationManager.sendNextUnsent(i, action);
            return;
        }
        action.perform();
    }

    public EventDispatcher(ConversationManager conversationManager, int i, Action action) {
        this.type = 5;
        this.first = conversationManager;
        this.index = i;
        this.second = action;
    }

    /**
     * This takes the same values as the first constructor, but with the index after both objects.
     * Keep the argument order straight when calling it.
     */
    public EventDispatcher(Object first, Object second, int index, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.index = index;
    }
}
