/*
 * Holds one quote's text with a favorite flag and supplies the built-in quotes for each category.
 * getQuotes compares the given category name against the QuoteCategories constants and fills a new
 * list in a fixed order, and every entry it makes starts with favorite false. Callers can then
 * change the flag through setFavorite. That change affects only the objects in the list they were
 * given, because the next call builds all of them again.
 */
package com.norvefen.wpfp183.Quotes_Files;

import java.util.ArrayList;

/**
 * Only the favorite flag can change after construction; the text is set by the constructor and has
 * no setter.
 */
public class Quote {
    /**
     * Defaults to the empty string, so an instance from the no-argument constructor returns an
     * empty string from getQuote, not null.
     */
    private String quote = "";
    /**
     * False until setFavorite changes it; getQuotes also passes false for every built-in entry.
     */
    private boolean favorite = false;


    /**
     * Package-private, like the other constructor, so only code in this package can create a
     * Quote; this form leaves the text empty and the flag false.
     */
    Quote() {
    }

    /**
     * Stores the text exactly as given, with no trim and no null check, so passing null here makes
     * getQuote return null.
     */
    Quote(String quote, boolean fav) {
        this.quote = quote;
        this.favorite = fav;
    }

    /**
     * Calls equals on each constant rather than on the argument, so a null category matches no
     * branch and returns an empty list instead of throwing. Matching is exact and case-sensitive:
     * "birthday" finds nothing, and only "BirthDay" selects the first branch. QuoteCategories also
     * defines myQuotes, anniversary, festival and season, which have no branch here and so also
     * give an empty list.
     */
    public static ArrayList<Quote> getQuotes(String category) {
        // A new list is built on each call, so a caller may add, remove or reorder entries without
        // changing what later calls return.
        ArrayList<Quote> list = new ArrayList<>();

        // The branches are tried in order and at most one runs, because each category constant
        // holds a different string.
        if (QuoteCategories.birthDay.equals(category)) {
            // Fourteen entries, at positions 0 to 13 in the order added; a list view built on this
            // result shows them in the same order.
            list.add(new Quote("Every year on your birthday, you get a chance to start new.", false));
            list.add(new Quote("Have a wonderful birthday. I wish your every day to be filled with lots of love, laughter, happiness and the warmth of sunshine.", false));
            list.add(new Quote("May this birthday be filled with lots of happy hours and also your life with many happy birthdays, that are yet to come. Happy birthday.", false));
            list.add(new Quote("You know you're getting old when you get that one candle on the cake. It's like, 'See if you can blow this out.'", false));
            list.add(new Quote("A birthday is a most special day in one's life. Enjoy yours to its fullest.", false));
            list.add(new Quote("I wish you luck, happiness and riches today, tomorrow and beyond.", false));
            list.add(new Quote("On your special day I wish you to pick some flowers, have some tea, and spend your time leisurely.", false));
            list.add(new Quote("Happy birthday to the most wonderful friend on earth!", false));
            list.add(new Quote("Best wishes for a joyous day filled with love and laughter. Happy birthday.", false));
            list.add(new Quote("Another year has passed, and let me just say how much we count on you, rather than count the years. I wish you a wonderful birthday.", false));
            list.add(new Quote("I hope that your birthday is great, because it is a good reason to celebrate.", false));
            list.add(new Quote("You're older today than yesterday but younger than tomorrow, Happy Birthday!", false));
            list.add(new Quote("Birthdays are nature's way of telling us to eat more cake.", false));
            list.add(new Quote("The old believe everything; the middle-aged suspect everything; the young know everything.", false));
        } else if (QuoteCategories.wedding.equals(category)) {
            // Fourteen entries, positions 0 to 13. Several of them address a couple directly, so
            // this list suits messages to two people.
            list.add(new Quote("Wishing you a lifetime of love and happiness.", false));
            list.add(new Quote("May your joining together bring you more joy than you can imagine.", false));
            list.add(new Quote("May the love and happiness you feel today shine through the years.", false));
            list.add(new Quote("So happy to celebrate this day with you both!", false));
            list.add(new Quote("Getting married is like going to drama school. May there be more comedy than melodrama.", false));
            list.add(new Quote("Thanks for inviting us all to celebrate your wedding. Wishing you all the best for today and always. Good luck!", false));
            list.add(new Quote("May today fill you with much joy and happiness. Wishing you all the very best on this special day and for many years to come.", false));
            list.add(new Quote("When I look at you two, I see real love. Sincere congratulations and wishing you all the best for the future.", false));
            list.add(new Quote("You can tell, by the love you have for one another, that you two were meant to be. Congratulations on your wedding day!", false));
            list.add(new Quote("Heartfelt congratulations on your marriage. May your bond last forever, and should it ever change, may it change to a firmer and better one.", false));
            list.add(new Quote("Warmest wishes on your wedding day. May your mutual trust grow with every passing moment. We look forward to seeing you grow old together.", false));
            list.add(new Quote("May the bloom of God's blessings color your wedding with fruitfulness and conjugal peace. Happy Wedlock.", false));
            list.add(new Quote("Here is to making a wish and having it come true - congratulations on your happy wedding!", false));
            list.add(new Quote("May happiness find you in every corner of the globe as you begin your new life together. Congratulations.", false));
        } else if (QuoteCategories.vacation.equals(category)) {
            // Fourteen entries, positions 0 to 13; like every branch, each entry is created with
            // favorite set to false.
            list.add(new Quote("No man needs a vacation so much as the person who has just had one.", false));
            list.add(new Quote("A good vacation is over when you begin to yearn for your work.", false));
            list.add(new Quote("A vacation is having nothing to do and all day to do it in.", false));
            list.add(new Quote("Those that say you can't take it with you never saw a car packed for a vacation trip.", false));
            list.add(new Quote("Vacations prove that a life of pleasure is overrated.", false));
            list.add(new Quote("When all else fails, take a vacation.", false));
            list.add(new Quote("When people went on vacation, they shed their home skins, thought they could be a new person.", false));
            list.add(new Quote("A vacation is what you take when you can no longer take what you've been taking.", false));
            list.add(new Quote("It began in mystery, and it will end in mystery, but what a savage and beautiful country lies in between.", false));
            list.add(new Quote("No matter what happens, travel gives you a story to tell.", false));
            list.add(new Quote("I hate vacations. If you can build buildings, why sit on the beach?", false));
            list.add(new Quote("Vacations are necessities, not luxuries.", false));
            list.add(new Quote("The alternative to a vacation is to stay home and tip every third person you see.", false));
            list.add(new Quote("And that's the wonderful thing about family travel: it provides you with experiences that will remain locked forever in the scar tissue of your mind.", false));
        } else if (QuoteCategories.love.equals(category)) {
            // Fourteen entries, positions 0 to 13; the entries are plain text with no author
            // field, since a Quote holds only text and a flag.
            list.add(new Quote("You know when you're in love when you can't fall asleep because reality is finally better than your dreams.", false));
            list.add(new Quote("If a thing loves, it is infinite.", false));
            list.add(new Quote("It is not a lack of love, but a lack of friendship that makes unhappy marriages.", false));
            list.add(new Quote("No matter what has happened. No matter what you've done. No matter what you will do. I will always love you. I swear it.", false));
            list.add(new Quote("And in her smile I see something more beautiful than the stars.", false));
            list.add(new Quote("I never loved you any more than I do, right this second. And I'll never love you any less than I do, right this second.", false));
            list.add(new Quote("I don't care how hard being together is, nothing is worse than being apart.", false));
            list.add(new Quote("As he read, I fell in love the way you fall asleep: slowly, and then all at once.", false));
            list.add(new Quote("I still get butterflies even though I've seen you a hundred times.", false));
            list.add(new Quote("You make me complete. I love you so much, I didn't know what love meant until I met you.", false));
            list.add(new Quote("I want to be your last everything.", false));
            list.add(new Quote("A gentleman wants to show his partner that she is valuable and worthy of respect.", false));
            list.add(new Quote("A friend is someone who knows all about you and still loves you.", false));
            list.add(new Quote("Life is short,but love is forever.", false));
        } else if (QuoteCategories.friends.equals(category)) {
            // Fourteen entries, positions 0 to 13, in the order they are added below.
            list.add(new Quote("Friends are born, not made.", false));
            list.add(new Quote("What is a friend? A single soul dwelling in two bodies.", false));
            list.add(new Quote("Love is only chatter, Friends are all that matter.", false));
            list.add(new Quote("Keep your friends close and your enemies closer.", false));
            list.add(new Quote("The only way to have a friend is to be one.", false));
            list.add(new Quote("A friendship that can be ended didn't ever start.", false));
            list.add(new Quote("The finest friendships are between those who can do without each other.", false));
            list.add(new Quote("A friend in need is a friend indeed.", false));
            list.add(new Quote("Words are easy, like the wind; Faithful friends are hard to find.", false));
            list.add(new Quote("There is nothing better than a friend, unless it is a friend with chocolate.", false));
            list.add(new Quote("Friends are people who know you really well and like you anyway.", false));
            list.add(new Quote("Friends give you a shoulder to cry on. But best friends are ready with a shovel to hurt the person that made you cry.", false));
            list.add(new Quote("Only your real friends will tell you when your face is dirty.", false));
            list.add(new Quote("Love is blind; friendship tries not to notice.", false));
        } else if (QuoteCategories.family.equals(category)) {
            // Twelve entries, positions 0 to 11, two fewer than each branch above.
            list.add(new Quote("You don't choose your family. They are God's gift to you, as you are to them.", false));
            list.add(new Quote("Family is the most important thing in the world.", false));
            list.add(new Quote("A family can develop only with a loving woman as its center.", false));
            list.add(new Quote("I don't think anyone has a normal family.", false));
            list.add(new Quote("If you don't believe in ghosts, you've never been to a family reunion.", false));
            list.add(new Quote("Having children makes you no more a parent than having a piano makes you a pianist.", false));
            list.add(new Quote("Always be nice to your children because they are the ones who will choose your rest home.", false));
            list.add(new Quote("Having a kid is like having a blender that you don't have the top for.", false));
            list.add(new Quote("Our family is a circle of strength of love with every birth and every union the circle grows.", false));
            list.add(new Quote("A family is a place where minds come in contact with one another.", false));
            list.add(new Quote("We must take care of our families wherever we find them.", false));
            list.add(new Quote("Parents were the only ones obligated to love you; from the rest of the world you had to earn it.", false));
        } else if (QuoteCategories.famous.equals(category)) {
            // Twelve entries, positions 0 to 11; as in the other branches, no attribution is
            // stored with the text.
            list.add(new Quote("Do not seek to follow in the footsteps of the wise. Seek what they sought.", false));
            list.add(new Quote("Every day is a journey, and the journey itself is home.", false));
            list.add(new Quote("You have to dream before your dreams can come true.", false));
            list.add(new Quote("To succeed in your mission, you must have single-minded devotion to your goal.", false));
            list.add(new Quote("If you want to shine like a sun, first burn like a sun.", false));
            list.add(new Quote("You must be the change you wish to see in the world.", false));
            list.add(new Quote("It is health that is real wealth and not pieces of gold and silver.", false));
            list.add(new Quote("Be sure you put your feet in the right place, then stand firm.", false));
            list.add(new Quote("Don't worry when you are not recognized, but strive to be worthy of recognition.", false));
            list.add(new Quote("Let us always meet each other with smile, for the smile is the beginning of love.", false));
            list.add(new Quote("Success is not final, failure is not fatal: it is the courage to continue that counts.", false));
            list.add(new Quote("Success is not the key to happiness. Happiness is the key to success. If you love what you are doing, you will be successful.", false));
        } else if (QuoteCategories.funny.equals(category)) {
            // Twelve entries, positions 0 to 11. Two of them contain a typographic apostrophe
            // rather than the ASCII one, so comparing them by exact string against typed text can
            // fail to match.
            list.add(new Quote("People who think they know everything are a great annoyance to those of us who do.", false));
            list.add(new Quote("World doesn't revolve around you. It does around me!!", false));
            list.add(new Quote("Get your facts first, then you can distort them as you please.", false));
            list.add(new Quote("Age is something that doesn't matter, unless you are a cheese.", false));
            list.add(new Quote("I like long walks, especially when they are taken by people who annoy me.", false));
            list.add(new Quote("They say marriages are made in Heaven. But so is thunder and lightning.", false));
            list.add(new Quote("Always borrow money from a pessimist. He won’t expect it back.", false));
            list.add(new Quote("Dogs have masters. Cats have staff.", false));
            list.add(new Quote("The best way to lie is to tell the truth . . . carefully edited truth.", false));
            list.add(new Quote("Some people are like clouds. When they go away, it's a brighter day.", false));
            list.add(new Quote("Dear Math, please grow up and solve your own problems, I'm tired of solving them for you.", false));
            list.add(new Quote("There’s no I in denial.", false));
        }
        // Reached for every input; when no branch matched, the list is returned empty rather than
        // null, so callers can check size instead of checking for null.
        return list;
    }

    /**
     * Returns the stored text unchanged, as passed to the constructor or the empty default.
     */
    public String getQuote() {
        return quote;
    }

    /**
     * Reports the flag as last set; for a fresh getQuotes result this is false for every entry.
     */
    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Changes only this object; nothing here writes the flag to storage, and a later getQuotes
     * call will not see the change.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
