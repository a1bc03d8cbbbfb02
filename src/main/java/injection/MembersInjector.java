package injection;

/**
 * 成员注入器
 */
public interface MembersInjector<T> {

    /**
     * 成员注入
     */
    void injectMembers(T instance);

}
