/*
 * Immutable implementation of the data transport Event carrying an optional integer code, a
 * required payload and a required priority.
 */
package transportevent;

import androidx.annotation.Nullable;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Priority;

public final class EventValue<T> extends Event<T> {

    public final Integer code;
    public final T payload;
    public final Priority priority;

    /**
     * code may be null, but a null payload or priority throws NullPointerException here, so those
     * getters never return null.
     */
    public EventValue(@Nullable Integer code, T payload, Priority priority) {
        this.code = code;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    @Override
    @Nullable
    public Integer getCode() {
        return this.code;
    }

    @Override
    public T getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    @Override
    public String toString() {
        return "Event{code="
                + this.code
                + ", payload="
                + this.payload
                + ", priority="
                + this.priority
                + "}";
    }

    /**
     * Equal to any Event, not only an EventValue, when the codes match (two nulls count as equal)
     * and the payloads and priorities are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof Event) {
                Event<?> that = (Event)o;
                if (((this.code == null ? that.getCode() == null : this.code.equals(that.getCode()))
                        && this.payload.equals(that.getPayload()))
                        && this.priority.equals(that.getPriority())) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Multiplies by 1000003 and then XORs in each field's hash, with int overflow wrapping; a null
     * code adds 0. With a null code the first step gives 1 * 1000003 ^ 0 = 1000003. This stays
     * consistent with equals.
     */
    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.code == null ? 0 : this.code.hashCode();
        h$ *= 1000003;
        h$ ^= this.payload.hashCode();
        h$ *= 1000003;
        h$ ^= this.priority.hashCode();
        return h$;
    }
}
