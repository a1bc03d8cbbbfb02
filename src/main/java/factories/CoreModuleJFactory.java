/*
 * DI factory whose get hands the supplied DiConstructor to CoreModuleInterface.j and returns that
 * result unchanged; the int constructor does nothing extra.
 */
package factories;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;

final public class CoreModuleJFactory implements ClassFactory {
	public CoreModuleJFactory() {
	}

	@Override
	final public Object get(final DiConstructor localDiConstructor){
        return CoreModuleInterface.j(localDiConstructor);
	}

	public CoreModuleJFactory(int i) {
	}
}
