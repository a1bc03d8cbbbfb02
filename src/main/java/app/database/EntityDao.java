package app.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

/**
 * Description: DAO 接口，提供常用的增删改查功能
 *
 */
public interface EntityDao<T> {

    /***
     * 添加一条记录
     */
    long addItem(T item);

    /***
     * 添加多条记录
     */
    void addItems(List<T> items);

    /***
     * 删除一条记录
     */
    void removeItem(T item);

    /***
     * 删除所有记录
     */
    void deleteAll();

    /***
     * 通过属性值，删除多条记录
     *
     * @param columnName 属性名称
     * @param value      属性值
     */
    void removeItemsByField(String columnName, String value);

    /**
     * 删除多条记录
     */
    void removeItems(List<T> items);

    /***
     * 获取所有的记录
     */
    List<T> getAll();

    /**
     * 通过指定的字段的值，获取所有的记录
     * @param value 属性值
     */
    List<T> getItemsByField(String columnName,String value );

    /***
     * 将数据库返回的 Cursor 对象转换为实体类对象
     */
    T cursorToItem(Cursor cursor);

    /**
     * 查询指定的字段中第一个数据
     */
    T findFirst(String value);

    /**
     * 将item转换成ContentValues对象
     */
    ContentValues itemToContentValues(T item);


}
