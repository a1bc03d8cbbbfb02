package app.refresh;

/**
 * 刷新回调
 */

public interface RefreshEventListener extends RefreshCallback, InitializedListener {
}
