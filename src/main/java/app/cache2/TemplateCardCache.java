/*
 * Maintains TemplateCard rows through a greenDAO TemplateCardDao taken from the inherited
 * daoSession: batch insert-or-replace, update, single or grouped deletes, lookup by card key, and
 * a reset of cards in state 6 to state 1. Each method does nothing, or returns null, while cardDao
 * is null. A TemplateDao is fetched alongside it, but getDao hands out only the card DAO.
 */
package app.cache2;

import com.dordeno.wecycle.module.db.entity.TemplateCard;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateCardDao;
import com.dordeno.wecycle.module.db.greendao.gen.TemplateDao;
import org.greenrobot.greendao.AbstractDao;

import java.util.List;

public class TemplateCardCache extends BaseCache<TemplateCard, Long>{

    public TemplateCardDao cardDao;
    public TemplateDao templateDao;

    public TemplateCardCache(){
        super(0);
        if (cardDao == null){
            cardDao = daoSession.getTemplateCardDao();
        }

        if (templateDao == null){
            templateDao = daoSession.getTemplateDao();
        }
    }

    @Override
    public void init() {
    }

    public void addCards(List<TemplateCard> cards) {
        if (cardDao != null) {
            // Rows whose key already exists are replaced rather than duplicated, all inside one
            // transaction.
            cardDao.insertOrReplaceInTx(cards);
        }
    }

    public void deleteCardById(long key) {
        if (cardDao != null) {
            cardDao.deleteByKey(key);
        }
    }

    public void updateCards(List<TemplateCard> cards) {
        if (cardDao != null) {
            cardDao.updateInTx(cards);
        }
    }

    public void replaceCardsByTemplate(String templateKey, int type) {
        if (cardDao != null) {
            // Removes every card matching both templateKey and type in one transaction; nothing is
            // inserted here.
            List<TemplateCard> list = cardDao.queryBuilder()
                    .where(TemplateCardDao.Properties.templateKeyProperty.eq(templateKey), TemplateCardDao.Properties.typeProperty.eq(type))
                    .list();
            if (list != null && !list.isEmpty()) {
                cardDao.deleteInTx(list);
            }
        }
    }

    public void deleteAllCards(String templateKey) {
        if (cardDao != null) {
            // Deletes every card of templateKey, whatever its type; an empty match deletes
            // nothing.
            cardDao.deleteInTx(cardDao.queryBuilder()
                    .where(TemplateCardDao.Properties.templateKeyProperty.eq(templateKey)).list());
        }
    }

    public TemplateCard getCard(String cardKey) {
        if (cardDao != null) {
            // unique() returns null when no card has cardKey and throws when more than one does.
            return cardDao.queryBuilder()
                    .where(TemplateCardDao.Properties.keyProperty.eq(cardKey)).unique();
        }
        return null;
    }

    public void clearPendingCards() {
        if (cardDao != null) {
            List<TemplateCard> list = cardDao.queryBuilder()
                    .where(TemplateCardDao.Properties.stateProperty.eq(6)).list();
            if (list != null && !list.isEmpty()) {
                // Cards are written back one by one, outside a transaction.
                for (TemplateCard card : list) {
                    card.setState(1);
                    cardDao.update(card);
                }
            }
        }
    }

    public void updateCard(TemplateCard card) {
        if (cardDao != null) {
            cardDao.update(card);
        }
    }


    @Override
    public AbstractDao<TemplateCard, Long> getDao() {
        if (cardDao == null) {
            cardDao = daoSession.getTemplateCardDao();
        }

        return cardDao;
    }
}
