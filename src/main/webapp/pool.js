// Script of the pools state page (CWsvcPoolPageState): a button sends its action (its name) on the pool entries aId ("*" = all).
function sendPoolAction(aBtn, aId) {
	document.getElementById('poolId').value = aId;
	send(aBtn);
}
