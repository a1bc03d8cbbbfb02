/*
 * Adapts a zzee object to the zzik interface by pure forwarding: every overridden method hands its
 * arguments unchanged to one zzee method and returns that result, adding no state, checks or
 * threading. Apart from zza and zzb, the forwarded names differ from the interface names, so each
 * pairing must be read per method.
 */
package app.analytics2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzhe;
import com.google.android.gms.measurement.internal.zzhf;
import com.google.android.gms.measurement.internal.zzik;

import java.util.List;
import java.util.Map;

public final class AnalyticsDelegate implements zzik {
    /**
     * Set once by the constructor without a null check, so a null delegate fails only when the
     * first call is forwarded.
     */
    public final zzee delegate;

    public AnalyticsDelegate(zzee delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String s) {
        return delegate.zza(s);
    }

    @Override
    public final long zzb() {
        return delegate.zzb();
    }

    @Nullable
    @Override
    public final Object zzg(int i) {
        // Forwards to zzh, not zzg; the result may be null because the delegate's value is passed
        // through.
        return delegate.zzh(i);
    }

    @Nullable
    @Override
    public final String zzh() {
        return delegate.zzl();
    }

    @Nullable
    @Override
    public final String zzi() {
        return delegate.zzm();
    }

    @Nullable
    @Override
    public final String zzj() {
        return delegate.zzn();
    }

    @Nullable
    @Override
    public final String zzk() {
        return delegate.zzo();
    }

    @Override
    public final List<Bundle> zzm(@Nullable String s, @Nullable String s1) {
        return delegate.zzp(s, s1);
    }

    @Override
    public final Map<String, Object> zzo(@Nullable String s, @Nullable String s1, boolean b) {
        return delegate.zzq(s, s1, b);
    }

    @Override
    public final void zzp(String s) {
        delegate.zzu(s);
    }

    @Override
    public final void zzq(String s, @Nullable String s1, @Nullable Bundle bundle) {
        delegate.zzv(s, s1, bundle);
    }

    @Override
    public final void zzr(String s) {
        delegate.zzw(s);
    }

    @Override
    public final void zzs(String s, String s1, Bundle bundle) {
        delegate.zzy(s, s1, bundle);
    }

    @Override
    public final void zzt(String s, String s1, Bundle bundle, long l) {
        // The arguments reach zzz in the order they were received.
        delegate.zzz(s, s1, bundle, l);
    }

    @Override
    public final void zzu(zzhf zzhf) {
        delegate.zzB(zzhf);
    }

    @Override
    public final void zzv(Bundle bundle) {
        delegate.zzD(bundle);
    }

    @Override
    public final void zzw(zzhe zzhe) {
        delegate.zzJ(zzhe);
    }

    @Override
    public final void zzx(zzhf zzhf) {
        // zzu above forwards the same zzhf type to zzB instead.
        delegate.zzO(zzhf);
    }
}
