package app.network.api;

import eu.obvano.data.network.model.ChannelCategoryDto;

import java.util.List;

/**
 * Fetches all channel categories; the call takes no request body.
 */
public interface ChannelCategoryApi {
   @mf.o_2("public/channelCategory/getChannelCategories")
   Object getChannelCategories(wc.d_2<? super List<ChannelCategoryDto>> continuation);
}
