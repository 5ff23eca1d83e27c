/*
 * Event carrying the audio entity behind a list item click, plus a flag marking a circular
 * recommendation. Equality and hash code both cover the entity and the flag, so two events match
 * only when both agree.
 */
package com.tormeren.dratatro.footer.event;

import com.tormeren.dratatro.footer.AudioEntity;

public class HomeListenItemClickEvent {

    public AudioEntity listenEntity;

    public boolean circRecommend = false;

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeListenItemClickEvent)) return false;
        final HomeListenItemClickEvent other = (HomeListenItemClickEvent) o;
        final Object this$listenEntity = this.listenEntity;
        final Object other$listenEntity = other.listenEntity;
        // Two null entities count as equal; otherwise the entity's own equals decides.
        if (this$listenEntity == null ? other$listenEntity != null : !this$listenEntity.equals(other$listenEntity))
            return false;
        if (this.circRecommend != other.circRecommend) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $listenEntity = this.listenEntity;
        // A null entity contributes 43. For a null entity with the flag true, the result is
        // 1*59+43 = 102, then 102*59+79 = 6097.
        result = result * PRIME + ($listenEntity == null ? 43 : $listenEntity.hashCode());
        result = result * PRIME + (this.circRecommend ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        // The flag is printed under the label isCircRecommed, not its field name.
        return "HomeListenItemClickEvent(listenEntity=" + this.listenEntity + ", isCircRecommed=" + this.circRecommend + ")";
    }

    /**
     * The flag keeps its default of false with this constructor.
     */
    public HomeListenItemClickEvent(AudioEntity audio) {
        this.listenEntity = audio;
    }

    // The byte only selects this overload; the event is always flagged as a circular recommendation
    public HomeListenItemClickEvent(AudioEntity audio, byte marker) {
        this.listenEntity = audio;
        this.circRecommend = true;
    }
}
