/*
 * DI factory whose get hands the supplied DiConstructor to the uppercase CoreModuleInterface.D and
 * returns that result unchanged; the int constructor does nothing extra.
 */
package factories;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;

final public class CoreModuleUpperDFactory implements ClassFactory {
	public CoreModuleUpperDFactory() {
	}

	@Override
	final public Object get(final DiConstructor localDiConstructor){
        return CoreModuleInterface.D(localDiConstructor);
	}

	public CoreModuleUpperDFactory(int i) {
	}
}
