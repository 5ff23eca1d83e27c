/*
 * Routes short-video entries whose type is exactly "play2learn_list" to the parent delegate's
 * rendering; any other entry is left for other delegates.
 */
package com.tormeren.dratatro.delegate;

import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.footer.ShortVideoEntity;

public final class Play2LearnListDelegate extends FindPlay2LearnDelegate {
    public Play2LearnListDelegate() {
        super(0);
    }

    @Override
    protected final boolean matchesType(ListItem baseModel) {
        // A null type gives false, because equals is called on the literal.
        return (baseModel instanceof ShortVideoEntity) && "play2learn_list".equals(((ShortVideoEntity) baseModel).type);
    }
}
