/*
 * Forwards every socket event's arguments to the static reconnect handler in HelpchatterActivity.
 */
package com.alvolor.helpchatter;

import io.socket.emitter.Emitter;

public final class SocketCallListener implements Emitter.Listener {
   @Override
   public final void call(Object[] args) { HelpchatterActivity.onSocketReconnect(args); }
}
