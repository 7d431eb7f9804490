package app.adsconfig;

import hd.b_2;

import jd.a_2;
import jd.o_2;

import rc.b0_2;
import rc.e0_2;

/**
 * Endpoint for the ad config; ConfigCallback reads the reply body as JSON.
 */
public interface ConfigApi {
    @o_2("get.php")
    b_2<e0_2> fetchConfig(@a_2 b0_2 body);
}
