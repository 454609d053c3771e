// Stand-in for cn.lightsky.infiniteindicator (not served here): a tap on a page.
package cn.lightsky.infiniteindicator;

public interface OnPageClickListener {
    void onPageClick(int position, Page page);
}
