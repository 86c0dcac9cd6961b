package app.network.api;

import eu.obvano.data.model.Edge;
import eu.obvano.data.network.model.MwRequestBody;

import java.util.List;

/**
 * Returns the edge list for the posted request body.
 */
public interface EdgeApi {
   @mf.o_2("public/edge/getEdges")
   Object getEdges(@mf.a_2 MwRequestBody body, wc.d_2<? super List<Edge>> continuation);
}
