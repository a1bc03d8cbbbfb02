/*
 * DI factory that ignores its DiConstructor argument and returns a new UrlCreator on every get
 * call.
 */
package factories;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.network.UrlCreator;

final public class UrlCreatorFactory implements ClassFactory {
	public UrlCreatorFactory() {
	}

	@Override
	final public Object get(final DiConstructor __){
		return new UrlCreator();
	}

	public UrlCreatorFactory(int i) {
	}
}
