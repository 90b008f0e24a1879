/*
 * Runs a subclass's list of rules over a value and gathers the errors they report. The rule list
 * comes from createRules, which RulesLoader calls the first time validate runs, so subclass state
 * set in its constructor is ready by then. Later calls reuse that same list.
 */
package app.validation;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Validator<T> {
   // rules are created lazily on first use
   public final Lazy rules;

   /**
    * Returns an empty list when every rule passes; errors appear in the order that createRules
    * listed the rules.
    */
   public final List<UseCaseError> validate(final T param) {
      List<UseCaseError> rulesToUse = new ArrayList<>();
      final Iterator iterator = ((List)this.rules.getValue()).iterator();

      while(iterator.hasNext()) {
         UseCaseError error = ((ValidationRule)iterator.next()).validate(param);
         if (error != null) {
            rulesToUse.add(error);
         }
      }

      return rulesToUse;
   }

   public abstract List<ValidationRule<T>> createRules();

   public Validator() {
      this.rules = LazyKt.lazy(new RulesLoader());
   }

   private final class RulesLoader extends Lambda implements Function0 {

      @Override
      public Object invoke() {
         return Validator.this.createRules();
      }

      RulesLoader() {
         super(0);
      }
   }

}
