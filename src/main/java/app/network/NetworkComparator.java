/*
 * Orders Network objects by passing every comparison to CsmRemoteSource.a; the int constructor
 * ignores its argument.
 */
package app.network;

import com.smaato.sdk.core.csm.Network;
import com.smaato.sdk.core.mvvm.model.csm.CsmRemoteSource;

import java.util.Comparator;

public final class NetworkComparator implements Comparator<Network> {
    public NetworkComparator() {}

    @Override
    public final int compare(Network network, Network t1) {
        return CsmRemoteSource.a(network, t1);
    }

    public NetworkComparator(int i) {}
}
