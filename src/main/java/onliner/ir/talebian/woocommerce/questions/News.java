package onliner.ir.talebian.woocommerce.questions;

/**
 * One child row of an FAQ group: ActivityQuestions fills title and body from the entry's answer
 * and question; position is the row's index in its group.
 */
public class News {
    private String newsTitle;
    private String newsBody;
    private int newsposition;

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsBody() {
        return newsBody;
    }

    public void setNewsBody(String newsBody) {
        this.newsBody = newsBody;
    }

    public void setNewsposition(int newsposition) {
        this.newsposition = newsposition;
    }
}
