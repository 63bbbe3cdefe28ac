// Stand-in for a mediation network's SDK (not served here): AdMobConsentHelper hands it the user's privacy choice,
// which it keeps for the network's ads. The stand-in serves no ads of its own.
package sg.bigo.ads;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

public class BigoAdSdk {
    private static final Map<ConsentOptions, Boolean> consents = new EnumMap<>(ConsentOptions.class);

    public static void setUserConsent(Context context, ConsentOptions option, boolean consent) { consents.put(option, consent); }
}
