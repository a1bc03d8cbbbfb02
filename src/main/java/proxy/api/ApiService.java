package proxy.api;

import bs.z_2;

import java.util.Map;

import okhttp3.f0_2;

import ry.a_2;
import ry.f_2;
import ry.k_2;
import ry.o_2;
import ry.u_2;
import ry.y_2;

/**
 * 代理请求的接口定义
 */
public interface ApiService {
    @o_2
    @k_2({"x-req-format: encoding"})
    z_2<String> postEncoded(
            @y_2 String url,
            @a_2 f0_2 params
    );

    @o_2
    z_2<String> post(@y_2 String url,
        @a_2 f0_2 params);

    @f_2
    z_2<String> get(@y_2 String url, @u_2 Map<String, Object> params);

}
