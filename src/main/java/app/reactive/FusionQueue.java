/*
 * Adds fusion mode negotiation to SimpleQueue; ANY is SYNC plus ASYNC as bit flags (1 + 2 = 3).
 */
package app.reactive;

public interface FusionQueue<T> extends SimpleQueue<T> {
    int NONE = 0;
    int SYNC = 1;
    int ASYNC = 2;
    int ANY = 3;
    int BOUNDARY = 4;

    //请求指定的融合模式，返回实际确定的模式
    int requestFusion(int mode);
}
