package onliner.ir.talebian.woocommerce.notificationBlog;

import onliner.ir.talebian.woocommerce.blog.DataModelBlog;

/**
 * One announcement card, the same card as a blog post's: content is the whole text that a tap on
 * the card shows in place of the excerpt.
 */
public class DataModelNotificationsBlog extends DataModelBlog {
}
