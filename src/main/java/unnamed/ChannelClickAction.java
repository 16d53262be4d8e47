/*
 * Click handler, wrapped as a ValueTransform, that forwards a fixed channel, tab and source to a
 * ChannelMoreActivityListener's onMoreClick. All four values are captured at construction, and
 * invoke receives the clicked View and returns UnitValue.INSTANCE.
 */
package unnamed;

import android.view.View;

import com.elnonix.manga.explore.channel.ChannelMoreActivityListener;
import com.elnonix.manga.explore.channel.ModelChannelMore;

public final class ChannelClickAction implements ValueTransform {

    public final int kind;
    public final ChannelMoreActivityListener actionListener;
    public final ModelChannelMore channel;
    public final String tab;
    public final String source;

    public ChannelClickAction(ChannelMoreActivityListener channelMoreActivityListener,

                              ModelChannelMore channel,
                              String tab,
                              String source,
                              int kind) {
        this.kind = kind;
        this.actionListener = channelMoreActivityListener;
        this.channel = channel;
        this.tab = tab;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        String source = this.source;
        String tab = this.tab;

        ModelChannelMore modelChannelMore = this.channel;
        com.elnonix.manga.explore.channel.ChannelMoreActivityListener channelMoreActivityListener = this.actionListener;
        View view = (View) obj;

        // Dereferences the argument, so a null view fails here with a NullPointerException before
        // the listener is reached.
        view.getClass();
        // Every kind value ends in the same onMoreClick call, and a null listener makes the click
        // a no-op that still returns the unit value.
        switch (this.kind) {
            case 0:
                if (channelMoreActivityListener != null) {
                    channelMoreActivityListener.onMoreClick(modelChannelMore, tab, source);
                }
                break;
            default:
                if (channelMoreActivityListener != null) {
                    channelMoreActivityListener.onMoreClick(modelChannelMore, tab, source);
                }
                break;
        }

        return unitValue;
    }
}
