/*
 * Handles a tap on a city in the autocomplete list by sending it through
 * AspectOnClickConnectivity.onItemClickAround, then storing the chosen CityDTO in the fragment's
 * model. onItemClick builds a join point and a CityItemClickClosure that holds its arguments. The
 * aspect decides whether to run the closure, and the closure in turn calls
 * onItemClick_aroundBody0. The static part used by each join point is created once, when the class
 * loads.
 */
package br.com.selsafen.harmonic.context.account.helper;

import android.view.View;
import android.widget.AdapterView;

import br.com.selsafen.business.bo.user.dto.CityDTO;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    /* Ponto de juncao do onItemClick usado pelo aspecto de conectividade */
    private static JoinPoint.StaticPart onItemClickStaticPart = null;

    final AccountViewHelper helper;

    static {
        initStaticParts();
    }

    CityItemClickListener(AccountViewHelper helper) {
        this.helper = helper;
    }

    /**
     * Cria o ponto de juncao estatico do onItemClick
     */
    private static void initStaticParts() {
        // The static part describes the signature of onItemClick and is shared by every call, so
        // only per-call data goes into each join point.
        Factory factory = new Factory("AccountViewHelper.java", CityItemClickListener.class);
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "br.com.selsafen.harmonic.context.account.helper.CityItemClickListener",
                        "android.widget.AdapterView:android.view.View:int:long", "adapter:v:position:id", "", "void"), 233);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        try {
            JoinPoint point = Factory.makeJP(onItemClickStaticPart, this, this,
                    new Object[]{adapter, v, Conversions.intObject(position), Conversions.longObject(id)});
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The order must match the indexes that CityItemClickClosure.run reads, and position
            // and id are boxed because the array holds objects.
            Object[] state = {this, adapter, v, Conversions.intObject(position), Conversions.longObject(id), point};
            connectivity.onItemClickAround(new CityItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves unwrapped, and rethrow never returns
            // normally.
            throw rethrow(thrown);
        }
    }

    /**
     * Seta no model a cidade escolhida no autocomplete
     */
    static final void onItemClick_aroundBody0(CityItemClickListener listener, AdapterView adapter, View v, int position,
            long id, JoinPoint point) {
        // The cast requires the adapter to hold CityDTO items.
        CityDTO city = (CityDTO) adapter.getItemAtPosition(position);
        listener.helper.fragment.getModel().setCityDTO(city);
    }

    /**
     * Relanca a excecao sem precisar declara-la
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
