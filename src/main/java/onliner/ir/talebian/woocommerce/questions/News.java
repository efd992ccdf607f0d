package onliner.ir.talebian.woocommerce.questions;

/**
 * One child row of an FAQ group: ActivityQuestions fills title and body from the entry's answer
 * and question; position is the row's index in its group. The same row as the category accordion's.
 */
public class News extends onliner.ir.talebian.woocommerce.categoryone.News {
}
