/*
 * DI factory whose get hands the supplied DiConstructor to CoreModuleInterface.q and returns that
 * result unchanged; the int constructor does nothing extra.
 */
package factories;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;

final public class CoreModuleQFactory implements ClassFactory {
	public CoreModuleQFactory() {
	}

	@Override
	final public Object get(final DiConstructor localDiConstructor){
        return CoreModuleInterface.q(localDiConstructor);
	}

	public CoreModuleQFactory(int i) {
	}
}
