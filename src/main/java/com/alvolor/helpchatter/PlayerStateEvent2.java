/*
 * ListenerSet event that passes one stored SimpleBasePlayer.State to a Player.Listener through one
 * of twenty-five static SimpleBasePlayer methods. The selector given at construction picks the
 * method. ListenerSet calls invoke once for each registered listener, so one instance serves every
 * listener of a single notification. The state is held by reference and is never changed here, so
 * each listener receives the same State object.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

public final class PlayerStateEvent2 implements ListenerSet.Event {
    public final int selector;
    public final SimpleBasePlayer.State state;

    public PlayerStateEvent2(SimpleBasePlayer.State state, int i) {
        this.selector = i;
        this.state = state;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Selectors 0 to 23 each name their own method, and 24 or any other value, negative ones
        // too, reaches Q. Numbers used at construction must stay in step with this mapping,
        // because an unknown selector silently falls to Q instead of failing.
        switch (this.selector) {
            case 0:
                SimpleBasePlayer.L(this.state, (Player.Listener) obj);
                return;
            case 1:
                SimpleBasePlayer.G(this.state, (Player.Listener) obj);
                return;
            case 2:
                SimpleBasePlayer.j(this.state, (Player.Listener) obj);
                return;
            case 3:
                SimpleBasePlayer.b(this.state, (Player.Listener) obj);
                return;
            case 4:
                SimpleBasePlayer.V(this.state, (Player.Listener) obj);
                return;
            case 5:
                SimpleBasePlayer.f0(this.state, (Player.Listener) obj);
                return;
            case 6:
                SimpleBasePlayer.R(this.state, (Player.Listener) obj);
                return;
            case 7:
                SimpleBasePlayer.v(this.state, (Player.Listener) obj);
                return;
            case 8:
                SimpleBasePlayer.X(this.state, (Player.Listener) obj);
                return;
            case 9:
                SimpleBasePlayer.i(this.state, (Player.Listener) obj);
                return;
            case 10:
                SimpleBasePlayer.Y(this.state, (Player.Listener) obj);
                return;
            case 11:
                SimpleBasePlayer.T(this.state, (Player.Listener) obj);
                return;
            case 12:
                SimpleBasePlayer.g0(this.state, (Player.Listener) obj);
                return;
            case 13:
                SimpleBasePlayer.e(this.state, (Player.Listener) obj);
                return;
            case 14:
                SimpleBasePlayer.x(this.state, (Player.Listener) obj);
                return;
            case 15:
                SimpleBasePlayer.k0(this.state, (Player.Listener) obj);
                return;
            case 16:
                SimpleBasePlayer.D(this.state, (Player.Listener) obj);
                return;
            case 17:
                SimpleBasePlayer.C(this.state, (Player.Listener) obj);
                return;
            case 18:
                SimpleBasePlayer.e0(this.state, (Player.Listener) obj);
                return;
            case 19:
                SimpleBasePlayer.h0(this.state, (Player.Listener) obj);
                return;
            case 20:
                SimpleBasePlayer.S(this.state, (Player.Listener) obj);
                return;
            case 21:
                SimpleBasePlayer.h(this.state, (Player.Listener) obj);
                return;
            case 22:
                SimpleBasePlayer.k(this.state, (Player.Listener) obj);
                return;
            case 23:
                SimpleBasePlayer.q(this.state, (Player.Listener) obj);
                return;
            default:
                SimpleBasePlayer.Q(this.state, (Player.Listener) obj);
                return;
        }
    }
}
