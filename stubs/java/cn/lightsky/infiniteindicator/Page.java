// Stand-in for cn.lightsky.infiniteindicator (not served here): one page, holding what the ImageLoader loads.
package cn.lightsky.infiniteindicator;

public class Page {

    final Object data;

    public Page(Object data) {
        this.data = data;
    }
}
