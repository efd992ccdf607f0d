/*
 * A mutable holder for one review, filled by the constructor. Only the like and dislike counts
 * have getters; the two pressed flags have setters only, and the five strings cannot be read back
 * through this class. The setters replace values outright, so a caller changing a count must work
 * out the new number itself.
 */
package onliner.ir.talebian.woocommerce.comments;

/**
 * One review as the list shows it, with its like/dislike counts and whether this user pressed
 * either.
 */
public class DataModelOrderDate {

    private String id, comment_date, comment_content, comment_author_email, comment_author;
    private int likeCount, dislikeCount;
    private boolean userLiked, userDisliked;

    /**
     * Five String parameters come first in the order id, date, content, email, author; a swapped
     * pair still compiles, so callers must follow this order.
     */
    public DataModelOrderDate(String id, String comment_date, String comment_content, String comment_author_email,
                              String comment_author, int likeCount, int dislikeCount, boolean userLiked, boolean userDisliked) {
        this.id = id;
        this.comment_date = comment_date;
        this.comment_content = comment_content;
        this.comment_author_email = comment_author_email;
        this.comment_author = comment_author;
        this.likeCount = likeCount;
        this.dislikeCount = dislikeCount;
        this.userLiked = userLiked;
        this.userDisliked = userDisliked;
    }

    public int getLike() {
        return likeCount;
    }

    public void setLike(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getDislike() {
        return dislikeCount;
    }

    public void setDislike(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public void setuserLiked(boolean userLiked) {
        this.userLiked = userLiked;
    }

    public void setuserDisliked(boolean userDisliked) {
        this.userDisliked = userDisliked;
    }
}
